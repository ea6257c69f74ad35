/*
 * Answers capability questions for a Modbus device by checking whether its table list holds an
 * entry with one fixed key string. Each method scans the list for its own read, write or
 * remote-enable key and keeps no state of its own. A null or empty list makes every check false.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.feature

import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable

/**
 * tableList may be null; every check treats null like an empty list and returns false rather than
 * throwing.
 */
class ModbusDeviceFeature (val tableList: List<AWSModbusTable>?) {
    fun isSupportSwitchRead(): Boolean {
        // filter collects all matches before testing emptiness, so each call is a full linear scan
        // and duplicate keys still give true; for example, keys [Mode_Read, Switch_Read] give true
        // here.
        return tableList?.filter { it.key == "Switch_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportSwitchWrite(): Boolean {
        return tableList?.filter { it.key == "Switch_Write" }?.isNotEmpty() ?: false
    }

    fun isSupportErrorCodeRead(): Boolean {
        return tableList?.filter { it.key == "ErrorCode_Read" }?.isNotEmpty() ?: false
    }

    /**
     * Both temperature checks look for TargetTemperature keys, not a plain Temperature key.
     */
    fun isSupportTemperatureRead(): Boolean {
        return tableList?.filter { it.key == "TargetTemperature_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportTemperatureWrite(): Boolean {
        return tableList?.filter { it.key == "TargetTemperature_Write" }?.isNotEmpty() ?: false
    }

    fun isSupportModeRead(): Boolean {
        return tableList?.filter { it.key == "Mode_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportModeWrite(): Boolean {
        return tableList?.filter { it.key == "Mode_Write" }?.isNotEmpty() ?: false
    }

    fun isSupportFanSpeedRead(): Boolean {
        return tableList?.filter { it.key == "FanSpeed_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportFanSpeedWrite(): Boolean {
        return tableList?.filter { it.key == "FanSpeed_Write" }?.isNotEmpty() ?: false
    }

    fun isSupportWindDirectionRead(): Boolean {
        return tableList?.filter { it.key == "WindDirection_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportWindDirectionWrite(): Boolean {
        return tableList?.filter { it.key == "WindDirection_Write" }?.isNotEmpty() ?: false
    }

    fun isSupportCleanFilterRead(): Boolean {
        return tableList?.filter { it.key == "CleanFilter_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportCleanFilterWrite(): Boolean {
        return tableList?.filter { it.key == "CleanFilter_Write" }?.isNotEmpty() ?: false
    }

    /**
     * TemperatureMinUnit keys are distinct strings from the TargetTemperature keys, so these
     * checks answer separately from the two temperature checks above.
     */
    fun isSupportTemperatureMinUnitRead(): Boolean {
        return tableList?.filter { it.key == "TemperatureMinUnit_Read" }?.isNotEmpty() ?: false
    }

    fun isSupportTemperatureMinUnitWrite(): Boolean {
        return tableList?.filter { it.key == "TemperatureMinUnit_Write" }?.isNotEmpty() ?: false
    }

    /**
     * Remote_*_Enable keys have no Read or Write suffix, and each is matched as an exact,
     * case-sensitive string.
     */
    fun isSupportRemoteAllEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_All_Enable" }?.isNotEmpty() ?: false
    }

    fun isSupportRemoteModeEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_Mode_Enable" }?.isNotEmpty() ?: false
    }

    fun isSupportRemoteSwitchEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_Switch_Enable" }?.isNotEmpty() ?: false
    }

    fun isSupportRemoteFanSpeedEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_FanSpeed_Enable" }?.isNotEmpty() ?: false
    }

    fun isSupportRemoteWindDirectionEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_WindDirection_Enable" }?.isNotEmpty() ?: false
    }

    /**
     * This check is independent of Remote_All_Enable, so a list holding only the All key makes it
     * return false.
     */
    fun isSupportRemoteTargetTemperatureEnable(): Boolean {
        return tableList?.filter { it.key == "Remote_TargetTemperature_Enable" }?.isNotEmpty() ?: false
    }

}

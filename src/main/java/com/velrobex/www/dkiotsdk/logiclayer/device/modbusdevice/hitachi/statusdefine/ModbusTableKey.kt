/*
 * Names the entries of the Hitachi Modbus table: a read and a write key for each setting, a
 * read-only error code and the remote-enable flags. Each constant's key string equals its own
 * name, and fromString maps such a string back to its constant.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusTableKey (val key: String) {

    Switch_Read ("Switch_Read"),
    Switch_Write ("Switch_Write"),

    Mode_Read ("Mode_Read"),
    Mode_Write ("Mode_Write"),

    FanSpeed_Read ("FanSpeed_Read"),
    FanSpeed_Write ("FanSpeed_Write"),

    TargetTemperature_Read ("TargetTemperature_Read"),
    TargetTemperature_Write ("TargetTemperature_Write"),

    WindDirection_Read ("WindDirection_Read"),
    WindDirection_Write ("WindDirection_Write"),

    CleanFilter_Read ("CleanFilter_Read"),
    CleanFilter_Write ("CleanFilter_Write"),

    TemperatureMinUnit_Read ("TemperatureMinUnit_Read"),
    TemperatureMinUnit_Write ("TemperatureMinUnit_Write"),

    /**
     * Error code has a read entry only, with no write counterpart.
     */
    ErrorCode_Read ("ErrorCode_Read"),

    Remote_All_Enable ("Remote_All_Enable"),
    Remote_Switch_Enable ("Remote_Switch_Enable"),
    Remote_Mode_Enable ("Remote_Mode_Enable"),
    Remote_FanSpeed_Enable ("Remote_FanSpeed_Enable"),
    Remote_WindDirection_Enable ("Remote_WindDirection_Enable"),
    Remote_TargetTemperature_Enable ("Remote_TargetTemperature_Enable");

    companion object {
        /**
         * Linear case-sensitive scan over all constants; null or unknown input returns null
         * instead of throwing as valueOf would.
         */
        fun fromString(value: String?) =
                ModbusTableKey.values().firstOrNull { it.key == value }
    }
}

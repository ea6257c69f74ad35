/*
 * Builds Modbus write commands for an air-conditioner end device and sends each one through the
 * SDK device controller. Every public method follows the same steps. It looks up the register
 * table for one ModbusTableKey on the device. getModbusDeviceControl then copies the device
 * identity and that table's register details into a new ModbusDeviceControl. The method fills in
 * exactly one write field with a value converted by the table's data type. Finally it serializes a
 * one-element list with Gson and sends it with command 63. No state is kept between calls except
 * that constant, and the controller's Long result is returned unchanged.
 */
package com.elbelio.TaiSEIA.iotcore.modbus.aircon

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusDeviceControl
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceCleanFilter
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteAll
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteTargetTemperature
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceRemoteWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusTableViewModel

object ModbusUIAirConControlManager {

    /**
     * Command code passed on every controlEndDevice call in this object, whatever register is
     * being written.
     */
    private const val modbusHubCommand: Int = 63

    /**
     * Returns the Long that controlEndDevice gives back; nothing here inspects or interprets it.
     */
    fun turnOn(thingName: String, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        // The same Switch_Write table is used by turnOff, so the two methods differ only in the
        // ON/OFF value written.
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Switch_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        // The enum's value string is converted according to the data type of this particular
        // register, so the same ON value can be encoded differently on devices whose tables
        // declare different types.
        deviceControl.switchWrite = UIModbusTableViewModel(table).getValueByDataType(ModbusDeviceSwitch.ON.value)
        // The control is wrapped in a list before serialization, so the payload is a JSON array
        // holding a single entry. Only switchWrite is set here; every other write field keeps
        // whatever default ModbusDeviceControl gives it.
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun turnOff(thingName: String, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Switch_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.switchWrite = UIModbusTableViewModel(table).getValueByDataType(ModbusDeviceSwitch.OFF.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    /**
     * The temperature goes through no range check here. It is turned into a string, for example 26
     * becomes "26", and then converted by the TargetTemperature_Write table's data type.
     */
    fun changeTemperature(thingName: String, temperature: Int, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.TargetTemperature_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.targetTemperatureWrite = UIModbusTableViewModel(table).getValueByDataType(temperature.toString())
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    /**
     * The mode, fan speed, wind direction and clean filter methods differ only in the table key
     * they look up, the field they set and the enum whose value is converted.
     */
    fun changeMode(thingName: String, mode: ModbusDeviceMode, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Mode_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.modeWrite = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeFanSpeed(thingName: String, mode: ModbusDeviceFanSpeed, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.FanSpeed_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.fanSpeedWrite = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeWindDirection(thingName: String, mode: ModbusDeviceWindDirection, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.WindDirection_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.windDirectionWrite = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeCleanFilter(thingName: String, mode: ModbusDeviceCleanFilter, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.CleanFilter_Write)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.cleanFilterWrite = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    /**
     * The Remote_* methods write the registers named by the Remote_*_Enable keys. Each one sets
     * the matching remote*Enable field from the given enum's value, and all of them go out with
     * the same command code as the direct controls.
     */
    fun changeRemoteAllEnable(thingName: String, mode: ModbusDeviceRemoteAll, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_All_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteAllEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeRemoteSwitchEnable(thingName: String, mode: ModbusDeviceRemoteSwitch, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_Switch_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteSwitchEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeRemoteModeEnable(thingName: String, mode: ModbusDeviceRemoteMode, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_Mode_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteModeEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeRemoteFanSpeedEnable(thingName: String, mode: ModbusDeviceRemoteFanSpeed, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_FanSpeed_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteFanSpeedEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    /**
     * As with the other remote enables, the value is converted by the table for
     * Remote_WindDirection_Enable, not by the table that WindDirection_Write uses.
     */
    fun changeRemoteWindDirectionEnable(thingName: String, mode: ModbusDeviceRemoteWindDirection, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_WindDirection_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteWindDirectionEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    fun changeRemoteTargetTemperatureEnable(thingName: String, mode: ModbusDeviceRemoteTargetTemperature, modbusDevice: DKAWSModbusDevice?): Long {
        val viewModel = UIModbusDeviceViewModel(modbusDevice)
        val table = viewModel.getAWSModbusTableByKey(ModbusTableKey.Remote_TargetTemperature_Enable)
        val deviceControl = getModbusDeviceControl(modbusDevice, table)
        deviceControl.remoteTargetTemperatureEnable = UIModbusTableViewModel(table).getValueByDataType(mode.value)
        return IoTCoreSmartHome.getDeviceController().controlEndDevice(thingName, Gson().toJsonTree(listOf(deviceControl)), modbusHubCommand)
    }

    /**
     * Builds the addressing part of a command, meaning which peripheral and which register,
     * without setting any value. A null device or table does not throw here; the matching fields
     * are simply left null.
     */
    private fun getModbusDeviceControl(modbusDevice: DKAWSModbusDevice?, modbusTable: AWSModbusTable?): ModbusDeviceControl {
        val deviceControl = ModbusDeviceControl()
        // The peripheral type and UID come from the device and identify the target behind the hub
        // named by thingName.
        deviceControl.peripheralType = modbusDevice?.peripheralType
        deviceControl.peripheralUID = modbusDevice?.peripheralUID
        // The function code, writable flag, address, key and data type all come from the looked-up
        // table, so the value written later must match this same table's dataType.
        deviceControl.functionCode = modbusTable?.functionCode
        deviceControl.writable = modbusTable?.writable
        deviceControl.address = modbusTable?.address
        deviceControl.key = modbusTable?.key
        deviceControl.dataType = modbusTable?.dataType
        return deviceControl
    }

}

package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi

import com.google.gson.annotations.SerializedName

/**
 *  This class is treated as json object model
 */
data class ModbusDeviceControl(
    @SerializedName("PeripheralType")
    var peripheralType: String? = "",
        @SerializedName("PeripheralUID")
    var peripheralUID: String? = "",
        @SerializedName("Address")
    var address: Int? = 0,
        @SerializedName("DataType")
    var dataType: Int? = 0,
        @SerializedName("FunctionCode")
    var functionCode: Int? = 0,
        @SerializedName("Key")
    var key: String? = "",
        @SerializedName("Name")
    var name: String? = null,
        @SerializedName("Writable")
    var writable: Boolean? = false,
        @SerializedName("Switch_Write")
    var switchWrite: Any? = null,
        @SerializedName("CleanFilter_Write")
    var cleanFilterWrite: Any? = null,
        @SerializedName("FanSpeed_Write")
    var fanSpeedWrite: Any? = null,
        @SerializedName("Mode_Write")
    var modeWrite: Any? = null,
        @SerializedName("TargetTemperature_Write")
    var targetTemperatureWrite: Any? = null,
        @SerializedName("TemperatureMinUnit_Write")
    var temperatureMinUnitWrite: Any? = null,
        @SerializedName("WindDirection_Write")
    var windDirectionWrite: Any? = null,
        @SerializedName("Remote_All_Enable")
    var remoteAllEnable: Any? = null,
        @SerializedName("Remote_Switch_Enable")
    var remoteSwitchEnable: Any? = null,
        @SerializedName("Remote_Mode_Enable")
    var remoteModeEnable: Any? = null,
        @SerializedName("Remote_FanSpeed_Enable")
    var remoteFanSpeedEnable: Any? = null,
        @SerializedName("Remote_WindDirection_Enable")
    var remoteWindDirectionEnable: Any? = null,
        @SerializedName("Remote_TargetTemperature_Enable")
    var remoteTargetTemperatureEnable: Any? = null
)

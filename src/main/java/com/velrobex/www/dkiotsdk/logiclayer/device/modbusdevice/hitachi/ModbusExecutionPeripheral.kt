/*
 * Holds one Modbus peripheral point as a JSON-mappable record: which peripheral it belongs to, the
 * register address, the data type and function code used to reach it, and optional write values
 * and remote-enable settings. Gson fills each property from the JSON key named in its
 * SerializedName annotation. The class has no logic of its own, so equality, hashing and copy come
 * from the data class and cover every property.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can then
 * build an instance and keep these defaults for keys missing from the JSON. A key that is present
 * but set to null still replaces its default, so every type is nullable. The identity fields
 * default to "", 0 or false, but the write and remote-enable fields default to null, so a missing
 * one can be told apart from an empty string.
 */
data class ModbusExecutionPeripheral(@SerializedName("PeripheralType") var peripheralType: String? = "",
                                     @SerializedName("PeripheralUID") var peripheralUID: String? = "",
                                     @SerializedName("Address") var address: Int? = 0,
                                     @SerializedName("DataType") var dataType: Int? = 0,
                                     @SerializedName("FunctionCode") var functionCode: Int? = 0,
                                     @SerializedName("Key") var key: String? = "",
                                     @SerializedName("Name") var name: String? = null,
                                     @SerializedName("Writable") var writable: Boolean? = false,
                                     @SerializedName("Switch_Write") var switchWrite: String? = null,
                                     @SerializedName("CleanFilter_Write") var cleanFilterWrite: String? = null,
                                     @SerializedName("FanSpeed_Write") var fanSpeedWrite: String? = null,
                                     @SerializedName("Mode_Write") var modeWrite: String? = null,
                                     @SerializedName("TargetTemperature_Write") var targetTemperatureWrite: String? = null,
                                     @SerializedName("TemperatureMinUnit_Write") var temperatureMinUnitWrite: String? = null,
                                     @SerializedName("WindDirection_Write") var windDirectionWrite: String? = null,
                                     @SerializedName("Remote_All_Enable") var remoteAllEnable: String? = null,
                                     @SerializedName("Remote_Switch_Enable") var remoteSwitchEnable: String? = null,
                                     @SerializedName("Remote_Mode_Enable") var remoteModeEnable: String? = null,
                                     @SerializedName("Remote_FanSpeed_Enable") var remoteFanSpeedEnable: String? = null,
                                     @SerializedName("Remote_WindDirection_Enable") var remoteWindDirectionEnable: String? = null,
                                     @SerializedName("Remote_TargetTemperature_Enable") var remoteTargetTemperatureEnable: String? = null)

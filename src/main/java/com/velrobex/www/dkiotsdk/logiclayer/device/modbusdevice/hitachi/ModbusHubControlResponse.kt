/*
 * Holds a hub control reply parsed by Gson, with SerializedName mapping each capitalized JSON key
 * onto a property.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so an explicit JSON null overrides the default and must be handled
 * by callers.
 */
data class ModbusHubControlResponse(@SerializedName("Command") val command: Int? = 0,
                               @SerializedName("Error") val error: Int? = 0,
                               @SerializedName("PeripheralList") val peripheralList: List<ModbusDeviceControl>? = emptyList(),
                               @SerializedName("RequestTimestamp") val requestTimestamp: Long? = 0,
                               @SerializedName("TaskID") val taskID: Int? = 0,
                               @SerializedName("Timestamp") val timestamp: Long? = 0)

/*
 * Gson model for a device control message. It has the same five keys as MDNSDeviceControlData,
 * adds Command and PeripheralList, and is public rather than internal.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device

import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusDeviceControl
import com.google.gson.annotations.SerializedName

/**
 * Command and PeripheralList default to null rather than zero, so a message without them can be
 * told apart from one that sets them. PeripheralList is parsed into ModbusDeviceControl elements.
 */
data class MQTTDeviceControlData(
        @SerializedName("DeviceType")
        val deviceType: Int? = 0,
        @SerializedName("Error")
        val error: Int? = 0,
        @SerializedName("RequestTimestamp")
        val requestTimestamp: Int? = 0,
        @SerializedName("TaskID")
        val taskID: Long? = 0,
        @SerializedName("Timestamp")
        val timestamp: Long? = 0,
        @SerializedName("Command")
        val command: Long? = null,
        @SerializedName("PeripheralList")
        val peripheralList: List<ModbusDeviceControl>? = null
)

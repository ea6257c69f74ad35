/*
 * Gson model for a device control reply read from JSON. Every field has a default, so Gson can use
 * the generated no-argument constructor: a missing key stays 0, while an explicit JSON null
 * becomes null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device

import com.google.gson.annotations.SerializedName

/**
 * RequestTimestamp is read as Int, but Timestamp and TaskID are read as Long.
 */
internal data class MDNSDeviceControlData(
        @SerializedName("DeviceType")
        val deviceType: Int? = 0,
        @SerializedName("Error")
        val error: Int? = 0,
        @SerializedName("RequestTimestamp")
        val requestTimestamp: Int? = 0,
        @SerializedName("TaskID")
        val taskID: Long? = 0L,
        @SerializedName("Timestamp")
        val timestamp: Long? = 0L
)

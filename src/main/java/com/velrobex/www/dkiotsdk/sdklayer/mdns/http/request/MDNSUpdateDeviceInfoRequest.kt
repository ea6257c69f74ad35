/*
 * Holds the Gson-serialized body carrying a custom device name alongside task, thing and timestamp
 * fields.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null rather than an empty string or zero.
 */
data class MDNSUpdateDeviceInfoRequest(
    @SerializedName("CustomDeviceName")
    var customDeviceName: String? = null,
    @SerializedName("TaskID")
    var taskID: Long? = null,
    @SerializedName("ThingName")
    var thingName: String? = null,
    @SerializedName("Timestamp")
    var timestamp: Long? = null
)

/*
 * Holds the Gson-serialized body identifying a schedule to delete, with PascalCase JSON keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to an empty string or zero.
 */
data class MDNSDeleteScheduleRequest(
    @SerializedName("ScheduleID")
    var scheduleID: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0
)

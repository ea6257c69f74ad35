/*
 * Holds a Gson-serialized body carrying only task, thing and timestamp fields.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, unlike the empty or zero defaults of the delete requests.
 */
data class MDNSGetRequest(
    @SerializedName("TaskID")
    var taskID: Long? = null,
    @SerializedName("ThingName")
    var thingName: String? = null,
    @SerializedName("Timestamp")
    var timestamp: Long? = null
)

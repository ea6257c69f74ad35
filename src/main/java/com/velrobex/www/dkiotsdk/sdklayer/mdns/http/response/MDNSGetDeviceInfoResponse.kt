/*
 * Maps a device-info JSON reply into Gson-annotated classes: results with the custom device name
 * and timing fields, plus a status code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response

import com.google.gson.annotations.SerializedName

/**
 * Every field here defaults to null, so callers must null-check results and status before reading
 * them.
 */
data class MDNSGetDeviceInfoResponse(
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status")
    val status: Status? = null
) {
    data class Results(
        @SerializedName("CustomDeviceName")
        val customDeviceName: String? = null,
        @SerializedName("RequestTimestamp")
        val requestTimestamp: Int? = null,
        @SerializedName("TaskID")
        val taskID: Int? = null,
        @SerializedName("ThingName")
        val thingName: String? = null,
        @SerializedName("Timestamp")
        val timestamp: Int? = null
    )

    data class Status(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("error")
        val error: String? = null
    )
}

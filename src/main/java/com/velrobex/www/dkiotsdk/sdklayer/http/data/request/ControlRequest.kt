/*
 * Control message pairing a topic string with a raw Gson JsonObject payload, so a payload of any
 * JSON shape can be sent.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ControlRequest(
    @SerializedName("Payload")
    var payload: JsonObject? = null,
    @SerializedName("Topic")
    var topic: String? = null
)

package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.annotations.SerializedName

/**
 * The "results" object is the updated automation, passed on as JSON to the MQTT update.
 */
data class UpdateESGAutomationResponse (
    @SerializedName("results")
    val results: ESGAutomationResults? = null,
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

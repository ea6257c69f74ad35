/*
 * Gson reads the reply to deleting an ESG automation into the deleted automation's ID and a status
 * made of a code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep their defaults, such as an empty ID. An explicit JSON null still overrides them.
 */
data class DeleteESGAutomationResponse (
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("AutomationID")
        val automationID: String? = ""
    )
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

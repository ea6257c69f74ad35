/*
 * Gson reads the reply to creating an ESG automation into results and a status. Every parameter
 * has a default, so a missing status key leaves code 0 and an empty error.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.annotations.SerializedName

data class CreateESGAutomationResponse (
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

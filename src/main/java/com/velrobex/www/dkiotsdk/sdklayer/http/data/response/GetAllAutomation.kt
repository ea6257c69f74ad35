/*
 * Gson target for an automation-list reply: a results array of DKAWSAutomation items, plus a
 * status object carrying code and error.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.google.gson.annotations.SerializedName

data class GetAllAutomation(
    @SerializedName("results")
    val results: List<DKAWSAutomation> = listOf(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    /**
     * Code defaults to 0 and error to an empty string.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

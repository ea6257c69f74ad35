package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.annotations.SerializedName

/**
 * A missing "results" key yields an empty list, though the list itself may hold null entries.
 */
data class ListESGAutomationResponse (
    @SerializedName("results")
    val results: List<ESGAutomationResults?>? = emptyList(),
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

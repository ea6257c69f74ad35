/*
 * Gson-mapped model of a response listing OTA firmware entries: a results holder wraps the
 * firmware list, and a status carries a numeric code and error text. Every property is non-null
 * with a default, so fields missing from the JSON stay empty or zero.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAllOTAResponse(
    @SerializedName("results")
    val results: Results = Results(),
    @SerializedName("status")
    val status: Status = Status()
) {
    data class Results(
        @SerializedName("OTAList")
        val oTAList: List<OTA> = listOf()
    ) {
        /**
         * One firmware entry, with expiresAt as its only numeric field (default 0L) and every
         * other field defaulting to an empty string.
         */
        data class OTA(
            @SerializedName("FirmwareCode")
            val firmwareCode: String = "",
            @SerializedName("FirmwareId")
            val firmwareId: String = "",
            @SerializedName("FirmwareStatus")
            val firmwareStatus: String = "",
            @SerializedName("FirmwareVersion")
            val firmwareVersion: String = "",
            @SerializedName("ExpiresAt")
            val expiresAt: Long = 0L,
            @SerializedName("Url")
            val url: String = ""
        )
    }

    /**
     * Defaults to code 0 with an empty error string.
     */
    data class Status(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("error")
        val error: String = ""
    )
}

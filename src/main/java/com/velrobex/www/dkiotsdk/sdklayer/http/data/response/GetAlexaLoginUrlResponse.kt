/*
 * Carries a reply with three login URL strings under results, and a code and error under status,
 * each read from its JSON key by Gson.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAlexaLoginUrlResponse(
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status")
    val status: Status? = null
) {
    data class Results(
        @SerializedName("AppLoginUrl")
        val appLoginUrl: String? = null,
        @SerializedName("WebLoginUrl")
        val webLoginUrl: String? = null,
        @SerializedName("CognitoLoginUrl")
        val cognitoLoginUrl: String? = null
    )

    /**
     * Both fields default to null, so an absent status block or key leaves them null, and callers
     * must check for null before reading code or error.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("error")
        val error: String? = null
    )
}

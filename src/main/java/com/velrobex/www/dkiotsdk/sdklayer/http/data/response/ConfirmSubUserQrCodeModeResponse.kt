/*
 * Gson model for a sub-user invite reply: an invite code with its lifetime in seconds, plus a
 * status code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class ConfirmSubUserQrCodeModeResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("ExpiredInSecond")
        val expiredInSecond: Int? = 0,
        @SerializedName("InviteCode")
        val inviteCode: String? = ""
    )

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

/*
 * Gson-mapped response that carries a sub-user invite code and its expiry in seconds.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user.data

import com.google.gson.annotations.SerializedName

data class GenerateSubUserInviteCodeData (
    @SerializedName("ExpiredInSecond")
    var expiredInSecond: Int? = 0,
    @SerializedName("InviteCode")
    var inviteCode: String? = ""
)

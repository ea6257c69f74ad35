/*
 * Sign-in credentials that Gson writes under the JSON keys UserName and Password.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UserSignInRequest(
    @field:SerializedName("Password") var password: String? = null,
    @field:SerializedName("UserName") var userName: String? = null
)

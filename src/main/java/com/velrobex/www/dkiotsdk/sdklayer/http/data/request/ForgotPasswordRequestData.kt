/*
 * Wraps the account email, written under the JSON key Email.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequestData(
    @SerializedName("Email")
    var email: String? = ""
)

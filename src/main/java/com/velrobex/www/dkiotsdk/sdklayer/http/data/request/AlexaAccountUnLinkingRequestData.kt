/*
 * Request body holding one nullable authorization code, which Gson serializes under the key
 * AmazonAuthorizationCode.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AlexaAccountUnLinkingRequestData(
    @SerializedName("AmazonAuthorizationCode")
    var amazonAuthorizationCode: String? = null
)

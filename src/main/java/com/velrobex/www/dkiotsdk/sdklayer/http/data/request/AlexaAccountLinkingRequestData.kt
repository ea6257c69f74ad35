/*
 * Request body carrying two authorization codes. Gson writes them under the capitalized keys given
 * in @SerializedName, and both default to null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AlexaAccountLinkingRequestData(
    @SerializedName("AmazonAuthorizationCode")
    var amazonAuthorizationCode: String? = null,
    @SerializedName("CognitoAuthorizationCode")
    var cognitoAuthorizationCode: String? = null
)

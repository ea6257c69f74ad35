/*
 * Links an Alexa account by sending both authorization codes in one authorized request through the
 * Alexa API. It maps the outcome to a DKServiceResponse, which is built even when an I/O error
 * leaves no response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AlexaAccountLinkingRequestData
import java.io.IOException
import retrofit2.Response

/**
 * bind alexa login url
 */
internal suspend fun HTTPManager.bindAlexaLoginUrlAction(amazonAuthorizationCode: String,
                                                   cognitoAuthorizationCode: String): DKServiceResponse {
    var response: Response<*>? = null
    try {
        // The request body is built inside the try, but only an IOException from this block is
        // caught.
        val requestData = AlexaAccountLinkingRequestData()
        requestData.amazonAuthorizationCode = amazonAuthorizationCode
        requestData.cognitoAuthorizationCode = cognitoAuthorizationCode
        val api = alexaAPI
        val headerMap = getAuthHeaderMap()
        // The call is only reached after both codes are set, and they go out in the same request
        // body.
        response = api.bindAlexaLoginUrl(headerMap, requestData)
    } catch (e: IOException) {
        // a null response is turned into the default failure response below
    }
    // Whatever the outcome, the caller gets a DKServiceResponse and not an exception.
    return convertResponseToDKResponse(response, DKServiceResponse())
}

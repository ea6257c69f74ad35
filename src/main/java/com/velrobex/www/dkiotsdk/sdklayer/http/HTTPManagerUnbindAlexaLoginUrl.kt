/*
 * Unlinks an Alexa account: an HTTPManager extension puts the Amazon authorization code into an
 * unlinking request, sends it via alexaAPI with the auth headers, and converts the response, or
 * null after an IOException, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AlexaAccountUnLinkingRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.unbindAlexaLoginUrlAction(amazonAuthorizationCode: String): DKServiceResponse {
    var call: Response<*>? = null
    try {
        val requestBody = AlexaAccountUnLinkingRequestData()
        requestBody.amazonAuthorizationCode = amazonAuthorizationCode
        call = alexaAPI.unbindAlexaLoginUrl(getAuthHeaderMap(), requestBody)
    } catch (e: IOException) {
        // Network failure: a null response is converted into the default response below
    }
    return convertResponseToDKResponse(call, DKServiceResponse())
}

/*
 * Requests the Alexa login URL through alexaAPI with the auth headers; an IOException becomes a
 * null response before conversion to DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import retrofit2.Response
import java.io.IOException

suspend fun HTTPManager.getAlexaLoginUrlAction(): DKServiceResponse {
    val response: Response<*>? = try {
        alexaAPI.getAlexaLoginUrl(getAuthHeaderMap())
    } catch (e: IOException) {
        null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

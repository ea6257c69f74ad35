/*
 * Calls getAllOTA on the OTA API with the auth header map and converts the Retrofit response to a
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import org.json.JSONObject
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.getAllOTAAction(): DKServiceResponse {
    var response: Response<*>? = null

    try {
        val api = HTTPManager.otaAPI

        val authHeaderMap = HTTPManager.getAuthHeaderMap()

        response = api.getAllOTA(authHeaderMap)

    } catch (ex: IOException) {
        // an I/O failure leaves response null
    }
    // A fresh DKServiceResponse is passed in for each call.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

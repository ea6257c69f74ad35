/*
 * Fetches the smart sleep mode for one thing by wrapping its name in a GetSmartSleepModeRequest
 * and sending it with the auth headers. The result goes through the first-version converter,
 * together with a default DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetSmartSleepModeRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun getSmartSleepModeAction(thingName: String): DKServiceResponse {
    var response: Response<*>? = null
    var dkResponse = DKServiceResponse()
    try {
        response = HTTPManager.smartSleep.getSmartSleepMode(HTTPManager.getAuthHeaderMap(),GetSmartSleepModeRequest(thingName))
    }
    catch (ex: IOException) {
        // a network failure leaves the response null
    }
    // Reached with a null response when the request failed on the network.
    dkResponse = HTTPManager.convertResponseToDKResponse(response, dkResponse)
    return dkResponse
}

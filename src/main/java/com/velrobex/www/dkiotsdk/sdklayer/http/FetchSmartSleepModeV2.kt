/*
 * Fetches the smart sleep data for a thing from the V2 API, passing the thing name as its own
 * argument next to the auth headers.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun getSmartSleepModeV2Action(thingName: String): DKServiceResponse {
    var response: Response<*>? = null
    try {
        response = HTTPManager.smartSleepV2API.getSmartSleep(thingName, HTTPManager.getAuthHeaderMap())
    }
    catch (ex: IOException) {
        // a network failure leaves the response null
    }
    // No default DKServiceResponse is created here; the V2 converter takes only the response, null
    // included.
    return HTTPManager.convertResponseV2ToDKResponse(response)
}

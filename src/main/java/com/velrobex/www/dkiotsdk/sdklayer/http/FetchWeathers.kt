/*
 * Requests the weather list from the region API with the auth headers and converts the outcome
 * with the V2 converter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun getWeathersAction(): DKServiceResponse {
    var response: Response<*>? = null
    try {
        response = HTTPManager.regionAPI.getWeathers(HTTPManager.getAuthHeaderMap())
    }
    catch (ex: IOException) {
        // a network failure leaves the response null
    }
    // A network failure reaches this call as a null response.
    return HTTPManager.convertResponseV2ToDKResponse(response)
}

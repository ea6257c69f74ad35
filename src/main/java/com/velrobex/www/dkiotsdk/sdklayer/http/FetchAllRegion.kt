package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

/**
 * HTTP Request for all regions
 *
 * Performs a get all regions HTTP network request and returns the result
 * as a [DKServiceResponse] object
 *
 * @return The result of the fetch all regions HTTP network request as a [DKServiceResponse] object
 */
internal suspend fun getAllRegionAction(): DKServiceResponse {

    // Only an IOException is caught below; any other exception reaches the caller.
    var response: Response<*>? = null
    try {
        // The region call sends an empty parameter map, so only the auth headers go with it.
        val getAllRegionRequestData = HashMap<String, String>()
        response = HTTPManager.regionAPI.getAllRegion(HTTPManager.getAuthHeaderMap(), getAllRegionRequestData)
    } catch (e: IOException) {
        // A network failure leaves the response null, which yields the default result below
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

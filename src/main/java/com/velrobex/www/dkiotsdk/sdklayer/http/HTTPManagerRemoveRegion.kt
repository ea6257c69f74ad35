/*
 * Deletes regions by ID. RemoveRegionRequestData carries the list, and the region API gets it with
 * the auth header map. convertResponseToDKResponse then turns the Retrofit response into the
 * returned DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveRegionRequestData
import java.io.IOException
import retrofit2.Response

suspend fun removeRegionAction(regionIDs: List<String>) : DKServiceResponse{

    var response: Response<*>? = null

    try {
        val request = RemoveRegionRequestData()
        request.regionIds = regionIDs

        val regionAPI = HTTPManager.regionAPI
        val map = HTTPManager.getAuthHeaderMap()

        response = regionAPI.removeRegion(map, request)
    }catch (e: IOException){
        // a failed request falls through to the default response
    }

    // A null response here means the request threw an IOException; other exceptions propagate.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

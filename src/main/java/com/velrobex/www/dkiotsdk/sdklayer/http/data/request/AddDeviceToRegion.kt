/*
 * Sends the given thing names to be added to one region through the region API with auth headers,
 * and returns the converted DKServiceResponse. The caller's list is assigned straight to the
 * request's thingNames property.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKRegionAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceToRegionRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun addDeviceToRegionAction(
    regionID: String,
    thingNames: List<String>
): DKServiceResponse {
    // Left null when an IOException is caught, and passed to the converter either way.
    var response: Response<*>? = null

    try {
        val requestData = AddDeviceToRegionRequestData()
        requestData.let {
            it.regionId = regionID
            it.thingNames = thingNames
        }

        val regionAPI: DKRegionAPI = HTTPManager.regionAPI
        val headerMap = HTTPManager.getAuthHeaderMap()

        response = regionAPI.addDeviceToRegion(headerMap, requestData)

    } catch (exception: IOException) {
        // Connection errors fall through to the default response
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Removes a list of things from a region: an HTTPManager extension builds the request body, sends
 * it through regionAPI with the auth headers and turns the Retrofit response, or null on failure,
 * into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveDeviceFromRegionRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.removeThingsFromRegionAction(regionID: String, thingNames: List<String>): DKServiceResponse {
    var call: Response<*>? = null
    val removeDeviceFromRegionRequestData = RemoveDeviceFromRegionRequestData()
    removeDeviceFromRegionRequestData.regionId = regionID
    removeDeviceFromRegionRequestData.thingNames = thingNames
    // Only the call sits in the try and only IOException is caught, so any other exception reaches
    // the caller.
    try {
        call = regionAPI.removeDeviceFromRegion(getAuthHeaderMap(), removeDeviceFromRegionRequestData)
    } catch (e: IOException) {
        // Network failure: a null response is converted into the default response below
    }
    return convertResponseToDKResponse(call, DKServiceResponse())
}

/*
 * Builds a region-creation request from a name, thing names and a geographic location. It sends
 * the request through the region API on the IO dispatcher and turns the reply into a
 * DKServiceResponse, or turns a null response into one after an IOException.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateRegionRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

suspend fun createRegionAction(latitude: Double, longitude: Double, name: String, thingNames: List<String>): DKServiceResponse = withContext(Dispatchers.IO) {
    var response: Response<*>? = null
    val requestData = CreateRegionRequestData()
    val geoLoc = CreateRegionRequestData.DKGeoLoc()
    // Coordinates are sent as Double.toString text, so 25.033 becomes "25.033" but 0.00001 becomes
    // "1.0E-5".
    geoLoc.Latitude = latitude.toString()
    geoLoc.Longitude = longitude.toString()
    requestData.RegionName = name
    requestData.ThingNames = thingNames
    requestData.GeoLoc = geoLoc

    try {
        response = HTTPManager.regionAPI.createRegion(
                HTTPManager.getAuthHeaderMap(), requestData)
    } catch (e: IOException) {
        // A failed request falls through to the default response
    }

    // Exceptions other than IOException are not caught and reach the caller instead of this
    // conversion.
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Builds an edit-region request from the coordinates, region ID and name, sends it through
 * regionAPI with the auth headers, and turns the result into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.EditRegionInfoRequestData
import retrofit2.Response
import java.io.IOException

suspend fun HTTPManager.editRegionAction(latitude: Double, longitude: Double, regionID: String, regionName: String): DKServiceResponse {
    val editRegionInfoRequestData = EditRegionInfoRequestData()

    val geoLoc = EditRegionInfoRequestData.GeoLoc()
    // Coordinates go into the request as strings, so 12.5 becomes "12.5".
    geoLoc.latitude = latitude.toString()
    geoLoc.longitude = longitude.toString()

    editRegionInfoRequestData.regionId = regionID
    editRegionInfoRequestData.regionName = regionName
    editRegionInfoRequestData.geoLoc = geoLoc

    val response: Response<*>? = try {
        regionAPI.editRegionInfo(getAuthHeaderMap(), editRegionInfoRequestData)
    } catch (e: IOException) {
        null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

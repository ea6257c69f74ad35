/*
 * Fills a CreateElectricityGroupRequest from a name, region ID and thing names. It posts the
 * request through the electricity-group API on the IO dispatcher and converts the result into a
 * DKServiceResponse, and an IOException leaves the response null for that conversion.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateElectricityGroupRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

suspend fun createElectricityGroupAction(name: String, regionID: String, withThingNames: List<String>): DKServiceResponse = withContext(Dispatchers.IO) {
    var response: Response<*>? = null
    val requestData = CreateElectricityGroupRequest()
    requestData.electricityGroupName = name
    requestData.regionId = regionID
    requestData.thingNames = withThingNames
    // Sorting is fixed to the string "0" because this function takes no sorting argument.
    requestData.sorting = "0"

    try {
        response = HTTPManager.electricityGroupAPI.createElectricityGroup(
                HTTPManager.getAuthHeaderMap(), requestData)
    } catch (e: IOException) {
        // A failed request falls through to the default response
    }

    // The response is still null here if the request threw an IOException.
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Asks the device API to copy a thing under a new name and returns the converted result as a
 * DKServiceResponse. Auth headers are fetched inside the try, so an I/O error there or in the call
 * leads to the same null-response path.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CopyDeviceRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.copyDeviceAction(originalThingName: String, newThingName: String?): DKServiceResponse {
    var response: Response<*>? = null
    try {
        val requestData = CopyDeviceRequestData()
        requestData.originalThingName = originalThingName
        // newThingName is nullable and is stored without a check, so a null is passed to the API
        // as is.
        requestData.newThingName = newThingName
        val api = deviceAPI
        val headerMap = getAuthHeaderMap()
        response = api.copyDevice(headerMap, requestData)
    } catch (e: IOException) {
        // a null response is turned into the default failure response below
    }
    return convertResponseToDKResponse(response, DKServiceResponse())
}

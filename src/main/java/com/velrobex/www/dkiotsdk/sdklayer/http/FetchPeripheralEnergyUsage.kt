/*
 * Sends a GetPeripheralEnergyUsageRequest to the Modbus API with the auth headers and returns the
 * converted DKServiceResponse. A network IOException is caught, so the caller gets a converted
 * result instead of that exception.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun getPeripheralEnergyUsageAction(request: GetPeripheralEnergyUsageRequest): DKServiceResponse {
    var response: Response<*>? = null
    var dkResponse = DKServiceResponse()
    try {
        // Only IOException is caught here; any other exception from the call propagates to the
        // caller.
        response = HTTPManager.modbusAPI.getPeripheralEnergyUsage(HTTPManager.getAuthHeaderMap(), request)
    } catch (ex: IOException) {
        // a network failure leaves the response null
    }
    dkResponse = HTTPManager.convertResponseToDKResponse(response, dkResponse)
    return dkResponse
}

/*
 * Sends a removal for one electricity group. The ID goes into a RemoveElectricityGroupRequestData
 * body, which the electricity group API receives with the auth header map. The result is then
 * converted into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.RemoveElectricityGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

suspend fun removeElectricityGroupInfoAction(electricityGroupId: String) : DKServiceResponse {
    var response: Response<*>? = null

    try {
        val data = RemoveElectricityGroupRequestData()
        data.electricityGroupId = electricityGroupId
        val electricityGroupAPI = HTTPManager.electricityGroupAPI
        val map = HTTPManager.getAuthHeaderMap()
        response = electricityGroupAPI.removeElectricityGroup(map, data)
    } catch (e: IOException) {
        // a failed request falls through to the default response
    }

    // response is still null here if the call threw an IOException; any other exception is not
    // caught and reaches the caller.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

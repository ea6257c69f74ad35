/*
 * Requests the Modbus config table details with the auth headers and converts the result, or null
 * after a network failure, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun listModbusConfigTableDetailsAction(): DKServiceResponse {
    val service = HTTPManager.modbusAPI
    var response: Response<*>?
    try {
        // Exceptions other than IOException propagate out of this suspend function.
        response = service.listModbusConfigTableDetails(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // A network failure is reported through the default response
        response = null
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

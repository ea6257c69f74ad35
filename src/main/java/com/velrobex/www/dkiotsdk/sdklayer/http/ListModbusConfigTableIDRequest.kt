/*
 * Requests the Modbus config table IDs through the same Modbus API and converts the outcome into a
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun listModbusConfigTableIDAction(): DKServiceResponse {
    val service = HTTPManager.modbusAPI
    var response: Response<*>?
    try {
        // The call takes only the auth header map as input.
        response = service.listModbusConfigTableID(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // A network failure is reported through the default response
        response = null
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Requests all devices with their peripherals from the peripheral API using the auth header map,
 * then converts the Retrofit response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import org.json.JSONObject
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.getAllDeviceWithPeripheralAction(): DKServiceResponse {
    var response: Response<*>? = null

    try {
        val api = HTTPManager.peripheralAPI

        val authHeaderMap = HTTPManager.getAuthHeaderMap()

        response = api.getAllDeviceWithPeripheral(authHeaderMap)

    } catch (ex: IOException) {
        // an I/O failure leaves response null
    }
    // A null response from a caught IOException still goes to the converter.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

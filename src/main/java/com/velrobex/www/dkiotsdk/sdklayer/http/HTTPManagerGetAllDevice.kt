/*
 * Lists all devices through deviceAPI with the auth headers, mapping an IOException to a null
 * response before conversion to DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import retrofit2.Response
import java.io.IOException

suspend fun HTTPManager.getAllDeviceAction(): DKServiceResponse {
    val response: Response<*>? = try {
        deviceAPI.getAllDevice(getAuthHeaderMap())
    } catch (e: IOException) {
        null
    }
    return convertResponseToDKResponse(response, DKServiceResponse())
}

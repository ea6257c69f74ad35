/*
 * Loads all electricity groups from the electricity group API with the auth header map and
 * converts the Retrofit response into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import org.json.JSONObject
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.getAllElectricityGroupAction(): DKServiceResponse {
    var response: Response<*>? = null

    try {
        val api = HTTPManager.electricityGroupAPI

        val authHeaderMap = HTTPManager.getAuthHeaderMap()

        response = api.getAllElectricityGroup(authHeaderMap)

    } catch (ex: IOException) {
        // an I/O failure leaves response null
    }
    // An IOException leaves response null before this conversion.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

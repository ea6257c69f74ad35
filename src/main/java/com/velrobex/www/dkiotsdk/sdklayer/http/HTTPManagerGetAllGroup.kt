/*
 * Loads all groups from the group API with the auth header map and turns the Retrofit response
 * into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import org.json.JSONObject
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.getAllGroupAction(): DKServiceResponse {
    var response: Response<*>? = null

    try {
        val api = HTTPManager.groupAPI

        val authHeaderMap = HTTPManager.getAuthHeaderMap()

        // Only IOException is caught; other failures reach the caller.
        response = api.getAllGroup(authHeaderMap)

    } catch (ex: IOException) {
        // an I/O failure leaves response null
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

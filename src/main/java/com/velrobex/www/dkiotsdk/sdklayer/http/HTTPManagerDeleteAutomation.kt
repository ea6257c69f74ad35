/*
 * Sends a JSON body to the automation delete endpoint with the auth headers and turns the result
 * into a DKServiceResponse, mapping an I/O failure to a null response first.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

suspend fun HTTPManager.deleteAutomationAction(request: JSONObject): DKServiceResponse {
    var response: Response<*>?
    try {
        val requestBody = request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        response = automation.deleteAutomation(getAuthHeaderMap(), requestBody)

    } catch (e: IOException) {
        // Only IOException is caught, so any other exception from the call reaches the caller.
        response = null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

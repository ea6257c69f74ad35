/*
 * Posts a JSON request to the automation API to list ESG automations, authenticated by the auth
 * header map, and converts the reply to a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.getAllESGAutomationAction(request: JSONObject): DKServiceResponse {
    var response: Response<*>? = null

    try {
        Log.e("cacaaa","getAllESGAutomation")

        // The JSONObject is serialized whole and sent as an application/json body.
        val bodyString = request.toString();
        val body = bodyString.toRequestBody("application/json".toMediaTypeOrNull());

        val api = HTTPManager.automation

        val authHeaderMap = HTTPManager.getAuthHeaderMap()

        response = api.getAllESGAutomation(authHeaderMap,body)

    } catch (ex: IOException) {
        // an I/O failure leaves response null
    }
    // Exceptions other than IOException propagate to the caller.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Follows the same flow as the plain automation delete but calls the ESG delete endpoint: the JSON
 * request is sent as an application/json body with auth headers, and the reply, or null after an
 * I/O failure, is converted.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

suspend fun HTTPManager.deleteESGAutomationAction(request: JSONObject): DKServiceResponse {
    var response: Response<*>?
    Log.e("cacaaa", "deleteESGAutomation")
    try {
        val requestBody = request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        response = automation.deleteESGAutomation(getAuthHeaderMap(), requestBody)

    } catch (e: IOException) {
        response = null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

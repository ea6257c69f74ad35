/*
 * Sends a caller-built JSON object as the body of the automation-creation call on the IO
 * dispatcher. The reply is converted into a DKServiceResponse through HTTPManager, or a null
 * response is converted if an IOException was thrown.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

suspend fun createAutomationAction(request: JSONObject): DKServiceResponse = withContext(Dispatchers.IO) {
    var response: Response<*>? = null
    try {
        // The whole JSON object is serialized as-is with a JSON media type, and no fields are
        // added or checked here.
        val body = request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        response = HTTPManager.automation.createAutomation(
                HTTPManager.getAuthHeaderMap(), body)

    } catch (e: IOException) {
        // A failed request falls through to the default response
    }
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

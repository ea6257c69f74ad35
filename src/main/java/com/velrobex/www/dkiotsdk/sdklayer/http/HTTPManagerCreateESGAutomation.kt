/*
 * Serializes a caller-built JSON object and sends it to the ESG automation-creation call on the IO
 * dispatcher. The reply is converted into a DKServiceResponse, or a null response is converted if
 * an IOException was thrown.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

suspend fun createESGAutomationAction(request: JSONObject): DKServiceResponse = withContext(Dispatchers.IO) {
    var response: Response<*>? = null
    // Writes an error-level log entry on every call before the request is built, so it appears
    // whether or not the call succeeds.
    Log.e("cacaaa", "createESGAutomation")
    try {
        val body = request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Only IOException is caught, so any other exception thrown here reaches the caller.
        response = HTTPManager.automation.createESGAutomation(
                HTTPManager.getAuthHeaderMap(), body)

    } catch (e: IOException) {
        // A failed request falls through to the default response
    }
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Serializes a JSON schedule body and sends it with the auth header map on the IO dispatcher,
 * returning the converted DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

@Throws(IOException::class)
internal suspend fun updateScheduleAction(body: JSONObject): DKServiceResponse {
    return withContext(Dispatchers.IO) {
        var serviceResponse: Response<*>? = null
        try {
            // The JSONObject is turned into an OkHttp request body with a JSON media type, because
            // updateSchedule is given a RequestBody.
            val responseBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
            serviceResponse = HTTPManager.schedule.updateSchedule(HTTPManager.getAuthHeaderMap(), responseBody)
        } catch (e: IOException) {
            // Network failure: fall through with a null response
        }

        // serviceResponse stays null when the request threw an IOException.
        HTTPManager.convertResponseToDKResponse(serviceResponse, DKServiceResponse())
    }
}

/*
 * Posts a JSONObject as a schedule to the schedule service with the auth headers and converts the
 * reply, or null after an IOException, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import org.json.JSONObject
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal suspend fun addScheduleAction(request: JSONObject): DKServiceResponse {
    val returnValue = DKServiceResponse()
    var response: Response<*>? = null
    try {
        val json = request.toString()
        // The JSON is sent as text with an application/json content type.
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        response = HTTPManager.schedule.addSchedule(HTTPManager.getAuthHeaderMap(), body)
    } catch (e: IOException) {
        // network failure: the null response is mapped to the default result
    }

    return HTTPManager.convertResponseToDKResponse(response, returnValue)
}

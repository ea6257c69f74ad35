/*
 * Re-parses a JSON object into a map with Gson and sends it as a schedule update to host,
 * returning a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import org.json.JSONObject
import retrofit2.Response

internal suspend fun sendUpdateSchedule(requestData: JSONObject, host: String): DKServiceResponse {
    var response: Response<Any>? = null
    try {
        val gson = Gson()
        // TypeToken keeps the generic HashMap type from erasure; Gson turns numbers under Any into
        // Double, so 3 is sent as 3.0.
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val data = gson.fromJson<HashMap<String, Any>>(requestData.toString(), type)
        response = MDNSHTTPManager.getConcurrentHashMap(host).updateSchedule(data!!) as Response<Any>?
    } catch (e: IOException) {
        // a failed request leaves the response null
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
}

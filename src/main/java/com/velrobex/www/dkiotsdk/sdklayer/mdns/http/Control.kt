/*
 * Posts a raw control string as JSON to the client for the given host and converts the HTTP result
 * into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal suspend fun control(withControlData: String, host: String) : DKServiceResponse {
    var response: Response<*>? = null
    try {
        // The string is wrapped as an application/json body without being parsed or checked here.
        val data = withControlData.toRequestBody("application/json".toMediaTypeOrNull())
        response = MDNSHTTPManager.getConcurrentHashMap(host).control(data)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // Uses the plain converter, not the error-code converter used by the delete and get calls.
    return MDNSHTTPManager.convertResponseToDKResponse(
        response,
        DKServiceResponse()
    )
}

/*
 * Fetches all schedules from the client for the given host and turns the Retrofit result into a
 * DKServiceResponse through the error-code converter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun getAllSchedule(host: String, requestData: MDNSGetRequest) : DKServiceResponse {
    // Null is kept when an IOException is caught and is still handed to the converter.
    var response: Response<*>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).getAllSchedule(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(
        response,
        DKServiceResponse()
    )
}

/*
 * Deletes a schedule through the client for the given host, then passes the Retrofit response to
 * the error-code converter, which produces the DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun deleteSchedule(host: String, requestData: MDNSDeleteScheduleRequest) : DKServiceResponse {
    // Nullable so a network failure still yields a converted DKServiceResponse.
    var response: Response<*>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).deleteSchedule(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(
        response,
        DKServiceResponse()
    )
}

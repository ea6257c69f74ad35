/*
 * Fetches all peripherals from the client for the host using the given request and maps the result
 * to a DKServiceResponse through the error-code converter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun getAllPeripheral(host: String, mdnsGetRequest: MDNSGetRequest) : DKServiceResponse {
    // Remains null if the call fails with an IOException.
    var response: Response<*>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).getAllPeripheral(mdnsGetRequest)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(
        response,
        DKServiceResponse()
    )
}

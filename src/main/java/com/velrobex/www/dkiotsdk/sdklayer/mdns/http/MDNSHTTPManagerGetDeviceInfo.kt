/*
 * Fetches device info for one host on the IO dispatcher, then turns the reply into a
 * DKServiceResponse through convertResponseWithErrorCodeToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun MDNSHTTPManager.getDeviceInfo(host: String, mdnsGetRequest: MDNSGetRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    // An IOException is printed and becomes a null response, which still goes to the converter;
    // any other exception reaches the caller.
    val response = try {
        getConcurrentHashMap(host).getDeviceInfo(mdnsGetRequest)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseWithErrorCodeToDKResponse(response, dkResponse)
}

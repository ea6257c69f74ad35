/*
 * Sends a room update to the device reachable at host and turns the result into a
 * DKServiceResponse, so callers get a response object instead of an IOException.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateRoomRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun sendUpdateRoom(host: String, requestData: MDNSUpdateRoomRequest): DKServiceResponse {
    var response: Response<Any>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).updateRoom(requestData) as Response<Any>?
    } catch (e: IOException) {
        e.printStackTrace()
    }

    // Receives null when the request threw.
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
}

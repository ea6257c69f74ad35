/*
 * Sends a scene group delete request to the client for the host and converts whatever comes back
 * through the error-code converter into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneGroupRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun deleteSceneGroup(host: String, requestData: MDNSDeleteSceneGroupRequest) : DKServiceResponse {
    // Stays null when the call throws an IOException, and the null is still passed on.
    var response: Response<*>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).deleteSceneGroup(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // Converts the response using a fresh DKServiceResponse as its target.
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(
        response,
        DKServiceResponse()
    )
}

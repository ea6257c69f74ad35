/*
 * Sends a scene group update to the device at host, logs any IOException and hands the response,
 * which may be null, to the shared converter that builds the returned DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneGroupRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun sendUpdateSceneGroup(host: String, requestData: MDNSUpdateSceneGroupRequest): DKServiceResponse {
    var response: Response<Any>? = null
    try {
        // The cast lets the generic converter accept this result.
        response = MDNSHTTPManager.getConcurrentHashMap(host).updateSceneGroup(requestData) as Response<Any>?
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
}

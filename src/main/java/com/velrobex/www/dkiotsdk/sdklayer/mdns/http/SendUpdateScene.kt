/*
 * Sends a scene update to the host's service object and converts the result to a
 * DKServiceResponse; only IOException is caught, and other exceptions reach the caller.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun sendUpdateScene(host: String, requestData: MDNSUpdateSceneRequest): DKServiceResponse {
    var response: Response<Any>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).updateScene(requestData) as Response<Any>?
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // A failed request arrives here as a null response.
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
}

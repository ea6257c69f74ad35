/*
 * Requests deletion of a scene from the client for the given host and turns the result into a
 * DKServiceResponse with the error-code converter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneRequest
import java.io.IOException
import retrofit2.Response

internal suspend fun deleteScene(host: String, requestData: MDNSDeleteSceneRequest) : DKServiceResponse {
    // Starts as null so a caught failure still reaches the converter.
    var response: Response<*>? = null
    try {
        response = MDNSHTTPManager.getConcurrentHashMap(host).deleteScene(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return MDNSHTTPManager.convertResponseWithErrorCodeToDKResponse(
        response,
        DKServiceResponse()
    )
}

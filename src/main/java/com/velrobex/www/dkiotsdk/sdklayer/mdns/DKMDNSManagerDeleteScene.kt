/*
 * Deletes a scene on a device at a local host through MDNSHTTPManager and turns the HTTP outcome
 * into a DKResult for the listener.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Delete the scene MDNS version.
 */
internal suspend fun deleteScene(host: String,
                        requestData: MDNSDeleteSceneRequest,
                        callback: DKAWSListener<DKResult>) {
    val httpResponse = MDNSHTTPManager.deleteScene(host, requestData)
    if (httpResponse.isSuccess) {
        val result = DKResult()
        // The device's response payload reaches the caller in data; errorMsg stays unset on this
        // path.
        result.data = httpResponse.data
        callback.onSuccess(result)
    } else {
        val result = DKResult().apply {
            errorMsg = httpResponse.errorMessage
        }
        callback.onFailed(result)
    }
}

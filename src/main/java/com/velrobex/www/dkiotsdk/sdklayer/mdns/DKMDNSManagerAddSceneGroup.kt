/*
 * Sends an add-scene-group request to a device at the given local host over MDNS HTTP, then
 * reports the outcome through the listener by calling onSuccess or onFailed, never both.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddScceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Add the Scene Group MDNS version.
 */
internal suspend fun addSceneGroup(host: String,
                          requestData: MDNSAddScceneGroupRequest,
                          callback: DKAWSListener<DKResult>) {
    // Suspends until the HTTP reply arrives; if this call throws, neither callback runs.
    val httpResponse = MDNSHTTPManager.addSceneGroup(host, requestData)
    if (httpResponse.isSuccess) {
        val result = DKResult()
        result.data = httpResponse.data
        callback.onSuccess(result)

    } else {
        val result = DKResult().apply {
            errorMsg = httpResponse.errorMessage
        }
        callback.onFailed(result)
    }
}

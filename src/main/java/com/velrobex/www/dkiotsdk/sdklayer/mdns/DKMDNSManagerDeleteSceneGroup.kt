/*
 * Deletes a scene group on a device at a local host over MDNS HTTP and reports through the
 * listener, mapping success to data and failure to errorMsg like the other scene calls here.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Delete the Scene Group MDNS version.
 */
internal suspend fun deleteSceneGroup(host: String,
                               requestData: MDNSDeleteSceneGroupRequest,
                               callback: DKAWSListener<DKResult>) {
    // Suspends the caller's coroutine until the reply arrives.
    val httpResponse = MDNSHTTPManager.deleteSceneGroup(host, requestData)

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

/*
 * Sends a scene-group update to a host over HTTP and reports the outcome to a listener. On success
 * the result carries the response data, and on failure it carries the error message.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * This suspends until the HTTP call returns; an exception thrown by updateSceneGroup propagates
 * and no callback runs.
 */
internal suspend fun updateSceneGroupAndNotify(host: String, requestData: MDNSUpdateSceneGroupRequest, callback: DKAWSListener<DKResult>) {
    val response: DKServiceResponse = MDNSHTTPManager.updateSceneGroup(host, requestData)

    if (response.isSuccess) {
        val result = DKResult()
        result.data = response.data

        callback.onSuccess(result)
    } else {
        val result = DKResult()
        result.errorMsg = response.errorMessage
        callback.onFailed(result)
    }

}

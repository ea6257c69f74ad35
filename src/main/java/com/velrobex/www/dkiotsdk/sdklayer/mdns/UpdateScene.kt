package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Sends the scene update to the device and reports the result.
 * @param host String
 * @param requestData MDNSUpdateSceneRequest
 * @param callback DKAWSListener<DKResult>
 */
internal suspend fun updateScene(
        host: String,
        requestData: MDNSUpdateSceneRequest,
        callback: DKAWSListener<DKResult>
) {
    val response = MDNSHTTPManager.updateScene(host, requestData)

    // The callback fires exactly once. Success returns response.data in DKResult.data, and failure
    // returns only the error message.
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

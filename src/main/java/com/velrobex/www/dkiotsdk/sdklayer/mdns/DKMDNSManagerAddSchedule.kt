/*
 * Sends a schedule, given as a raw JSONObject rather than a typed request, to a device at a local
 * host over MDNS HTTP, then reports the outcome through the listener.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

/**
 * Add the schedule with MDNS method.
 */
internal suspend fun addSchedule(host: String,
                        requestData: JSONObject,
                        callback: DKAWSListener<DKResult>) {
    val httpResponse = MDNSHTTPManager.addSchedule(host, requestData)

    if (httpResponse.isSuccess) {
        val result = DKResult()
        result.data = httpResponse.data
        callback.onSuccess(result)
    } else {
        // On failure only the error message is carried; response data is not copied.
        val result = DKResult().apply {
            errorMsg = httpResponse.errorMessage
        }
        callback.onFailed(result)
    }
}

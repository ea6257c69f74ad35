/*
 * Deletes a schedule on a device at a local host over MDNS HTTP and reports the outcome through
 * the listener.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Delete schedule method MDNS version.
 */
internal suspend fun deleteSchedule(host: String,
                           requestData: MDNSDeleteScheduleRequest,
                           callback: DKAWSListener<DKResult>) {
    val httpResponse = MDNSHTTPManager.deleteSchedule(host, requestData)
    if (httpResponse.isSuccess) {
        // Unlike the other MDNS calls here, success sends an empty DKResult, so any response data
        // is dropped.
        callback.onSuccess(DKResult())
    } else {
        val result = DKResult().apply {
            errorMsg = httpResponse.errorMessage
        }
        callback.onFailed(result)
    }
}

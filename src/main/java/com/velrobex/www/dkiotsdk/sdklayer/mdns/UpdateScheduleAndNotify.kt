/*
 * Sends a schedule update to a host over HTTP and reports the outcome to a listener.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

import org.json.JSONObject

/**
 * An exception from updateSchedule propagates without reaching the callback.
 */
suspend fun updateScheduleAndNotify(host: String, requestData: JSONObject, callback: DKAWSListener<DKResult>) {

    val response: DKServiceResponse = MDNSHTTPManager.updateSchedule(host, requestData)

    if (response.isSuccess) {
        // Success yields an empty result, so any response data is dropped.
        callback.onSuccess(DKResult())
    } else {
        val result = DKResult()
        result.errorMsg = response.errorMessage
        callback.onFailed(result)
    }

}

package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralGroupNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Sends the peripheral group name update to the device and reports the result.
 * @param host String
 * @param requestData MDNSUpdatePeripheralGroupNameRequest
 * @param callback DKAWSListener<DKResult>
 */
internal suspend fun updatePeripheralGroupName(
        host: String,
        requestData: MDNSUpdatePeripheralGroupNameRequest,
        callback: DKAWSListener<DKResult>
) {
    val response = MDNSHTTPManager.updatePeripheralGroupName(host, requestData)

    if (response.isSuccess) {
        // Unlike the peripheral, room and scene updates, success here returns an empty DKResult.
        // response.data is never passed on.
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        val result = DKResult()
        result.errorMsg = response.errorMessage
        callback.onFailed(result)
    }
}

package com.velrobex.www.dkiotsdk.sdklayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Sends the peripheral update to the device and reports the result.
 * @param host String
 * @param requestData MDNSUpdatePeripheralRequest
 * @param callback DKAWSListener<DKResult>
 */
internal suspend fun updatePeripheral(
        host: String,
        requestData: MDNSUpdatePeripheralRequest,
        callback: DKAWSListener<DKResult>
) {
    val response = MDNSHTTPManager.updatePeripheral(host, requestData)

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

/*
 * Sends an MDNSUpdatePeripheralRequest to one host through updatePeripheralRequest on the IO
 * dispatcher, then converts the reply into a DKServiceResponse with
 * convertResponseWithErrorCodeToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun MDNSHTTPManager.updatePeripheral(host: String, requestData: MDNSUpdatePeripheralRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    // Only IOException is caught and printed, which leaves a null response; other exceptions reach
    // the caller.
    val response = try {
        getConcurrentHashMap(host).updatePeripheralRequest(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseWithErrorCodeToDKResponse(response, dkResponse)
}

/*
 * Sends an MDNSUpdatePeripheralGroupNameRequest to one host on the IO dispatcher, then converts
 * the reply into a DKServiceResponse with convertResponseWithErrorCodeToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralGroupNameRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun MDNSHTTPManager.updatePeripheralGroupName(host: String, requestData: MDNSUpdatePeripheralGroupNameRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    // When an IOException is thrown it is printed, and the null that replaces the reply is still
    // passed to the converter.
    val response = try {
        getConcurrentHashMap(host).updatePeripheralGroupName(requestData)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseWithErrorCodeToDKResponse(response, dkResponse)
}

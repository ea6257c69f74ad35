/*
 * Sends an MDNSUpdateDeviceInfoRequest to one host on the IO dispatcher, then converts the reply,
 * or null after an IOException, with convertResponseWithErrorCodeToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateDeviceInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The result is the converter's return value, because it is the last expression in the withContext
 * block, and the converter receives the new dkResponse.
 */
internal suspend fun MDNSHTTPManager.updateDeviceInfo(host: String, mdnsUpdateDeviceInfoRequest: MDNSUpdateDeviceInfoRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    val response = try {
        getConcurrentHashMap(host).updateDeviceInfo(mdnsUpdateDeviceInfoRequest)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseWithErrorCodeToDKResponse(response, dkResponse)
}

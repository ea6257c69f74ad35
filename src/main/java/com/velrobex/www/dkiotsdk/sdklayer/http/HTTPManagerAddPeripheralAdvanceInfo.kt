/*
 * Uploads advance peripheral data to the server through the end-device API, authenticated with the
 * header map, and returns the result converted into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddEndDeviceRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/***
 * Using this API to add the advance data to server.
 */
internal suspend fun HTTPManager.addPeripheralAdvanceInfoAction(data: AddEndDeviceRequestData) = coroutineScope<DKServiceResponse> {

    var response : Response<*>? = null
    try {
        response  = HTTPManager.endDeviceAPI.addPeripheralAdvanceInfo(getAuthHeaderMap(), data)
    }
    catch (ex: IOException) {
    }

    // This line is reached with a null response when an IOException was caught above.
    val dkResponse = convertResponseToDKResponse(response, DKServiceResponse())

    dkResponse
}

/*
 * Sends a prebuilt two-channel switch-with-meter request to the end-device API with the auth
 * headers and converts the reply, or null after an IOException, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

internal suspend fun addTwoChannelSwitchWithMeterAction(requestData: AddTwoChannelSwitchWithMeterRequest): DKServiceResponse {

    val returnValue = DKServiceResponse()
    var response: Response<*>? = null
    // The request is serialized with a new Gson and logged outside the try, so it is logged even
    // when the network call then fails.
    Log.e("jsontest", "addTwoChannelSwitchWithMeter:" + Gson().toJson(requestData))
    try {
        response = HTTPManager.endDeviceAPI.addTwoChannelSwitchWithMeter(HTTPManager.getAuthHeaderMap(), requestData)
    } catch (e: IOException) {
        // network failure: the null response is mapped to the default result
    }

    return HTTPManager.convertResponseToDKResponse(response, returnValue)
}

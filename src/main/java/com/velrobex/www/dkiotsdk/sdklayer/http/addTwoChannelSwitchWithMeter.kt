/*
 * Sends an authorized add-switch request, built from the caller's request data, through the
 * end-device API. It turns the Retrofit result into a DKServiceResponse, including the case where
 * an I/O error left no response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterWithIndexNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.addTwoChannelSwitchWithMeterWithIndexNameAction(requestData:AddTwoChannelSwitchWithMeterWithIndexNameRequest): DKServiceResponse{
    // Logs the whole request as JSON before the call; this runs outside the try, so nothing thrown
    // here is caught.
    Log.e("jsontest", "addTwoChannelSwitchWithMeter:"+Gson().toJson(requestData))
    var response: Response<*>? = null
    try {
        val api = endDeviceAPI
        val headerMap = getAuthHeaderMap()
        // Only IOException is caught, so any other exception from getAuthHeaderMap or the API call
        // reaches the caller's coroutine.
        response = api.addTwoChannelSwitchWithMeter(headerMap, requestData)
    } catch (e: IOException) {
        // a null response is turned into the default failure response below
    }
    return convertResponseToDKResponse(response, DKServiceResponse())
}

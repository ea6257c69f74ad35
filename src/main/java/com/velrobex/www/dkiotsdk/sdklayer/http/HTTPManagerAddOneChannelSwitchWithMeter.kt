/*
 * Submits a one-channel-switch-with-meter request through the end-device API using the auth header
 * map, and converts whatever Retrofit returns into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddOneChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Using this API to add the one-channel switch with meter.
 */
internal suspend fun HTTPManager.addOneChannelSwitchWithMeterAction(request: AddOneChannelSwitchWithMeterRequest) = coroutineScope<DKServiceResponse> {

    Log.e("jsontest", "addOneChannelSwitchWithMeter:" + Gson().toJson(request))

    // Left null if the network call throws an IOException, so convertResponseToDKResponse then
    // gets null instead of a response.
    var response : Response<*>? = null
    try {
        response  = HTTPManager.endDeviceAPI.addOneChannelSwitchWithMeter(getAuthHeaderMap(), request)
    }
    catch (ex : IOException) {
    }

    val dkResponse = convertResponseToDKResponse(response, DKServiceResponse())

    dkResponse
}

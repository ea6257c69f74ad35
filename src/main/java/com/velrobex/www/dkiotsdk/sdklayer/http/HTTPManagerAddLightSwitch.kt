/*
 * Posts an add-light-switch request with the auth header map through the end-device API and
 * returns the DKServiceResponse built from the Retrofit result.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightSwitchRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Using this API to add the light switch.
 */
internal suspend fun HTTPManager.addLightSwitchAction(request: AddLightSwitchRequest) = coroutineScope<DKServiceResponse> {

    // Writes the request as Gson JSON to the error log under the jsontest tag before the call is
    // made.
    Log.e("jsontest", "addLightSwitch:" + Gson().toJson(request))

    var response : Response<*>? = null
    try {
        response  = HTTPManager.endDeviceAPI.addLightSwitch(getAuthHeaderMap(), request)
    }
    catch (ex : IOException) {
    }

    val dkResponse = convertResponseToDKResponse(response, DKServiceResponse())

    dkResponse
}

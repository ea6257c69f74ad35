/*
 * Sends an add-light-house request to the server through the end-device API with the auth header
 * map, then turns the Retrofit response into a DKServiceResponse with convertResponseToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightHouseRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Using this API to add the light host on server.
 */
internal suspend fun HTTPManager.addLightHouseAction(request: AddLightHouseRequest) = coroutineScope<DKServiceResponse> {

    Log.e("jsontest", "addLightHouse:" + Gson().toJson(request))


    // Stays null when the call throws an IOException, so the conversion below receives null in
    // that case.
    var response : Response<*>? = null
    try {
        response  = HTTPManager.endDeviceAPI.addLightHouse(getAuthHeaderMap(), request)
    }
    catch (ex : IOException) {
    }

    val dkResponse = convertResponseToDKResponse(response, DKServiceResponse())

    dkResponse
}

/*
 * Sends a ready-built AddDryContactRequest to the end-device API with auth headers and converts
 * the result into a DKServiceResponse, leaving the response null if an IOException occurs.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKEndDeviceAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

internal suspend fun addDryContactAction(
    requestData: AddDryContactRequest
): DKServiceResponse {

    var response: Response<*>? = null
    try{
        // Serialises the request with a new Gson instance and logs it at error level before the
        // call, so it is logged even if sending then fails.
        Log.e("jsontest", "addDryContact:"+ Gson().toJson(requestData))
        val endDeviceAPI: DKEndDeviceAPI = HTTPManager.endDeviceAPI
        val headerMap = HTTPManager.getAuthHeaderMap()

        response = endDeviceAPI.addDryContact(headerMap, requestData)

    } catch (exception: IOException) {
        // Connection errors fall through to the default response
    }

    return HTTPManager.convertResponseToDKResponse(
        response,
        DKServiceResponse()
    )
}

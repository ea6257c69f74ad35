package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddCHMeterDIMRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

/**
 * An internal function used to issue an API call to add ch meter dim
 * @param requestData the [AddCHMeterDIMRequest] object containing the necessary parameters for the call
 * @return a [DKServiceResponse] object containing the data returned from the API call
 */
internal suspend fun HTTPManager.addCHMeterDIMAction(requestData: AddCHMeterDIMRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    // Stays null if the call throws IOException, so the conversion then receives null.
    var response: Response<*>? = null
    // Logged before sending, so the request body is recorded even when the call fails.
    Log.e("jsontest","addCHMeterDIM:" +Gson().toJson(requestData))

    // Only IOException is caught; any other exception reaches the caller.
    try {
        response =
            HTTPManager.endDeviceAPI.addCHMeterDIM(
                HTTPManager.getAuthHeaderMap(),
                requestData
            )
    } catch (ex: IOException) {
        // a failed call is reported through the default response
    }

    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

/**
 * An internal function used to issue an API call to add clamp on meter
 * @param requestData the [AddClampOnMeterRequest] object containing the necessary parameters for the call
 * @return a [DKServiceResponse] object containing the data returned from the API call
 */
internal suspend fun HTTPManager.addClampOnMeterAction(requestData: AddClampOnMeterRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    // Left null when the call throws IOException, so the conversion receives null.
    var response: Response<*>? = null
    // The request is serialized and logged before the call, whatever its outcome.
    Log.e("jsontest", "addClampOnMeter:" +Gson().toJson(requestData))
    try {
        // Only IOException is caught here; other exceptions propagate to the caller.
        response = HTTPManager.endDeviceAPI.addClampOnMeter(HTTPManager.getAuthHeaderMap(), requestData)
    } catch (ex: IOException) {
        // a failed call is reported through the default response
    }

    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

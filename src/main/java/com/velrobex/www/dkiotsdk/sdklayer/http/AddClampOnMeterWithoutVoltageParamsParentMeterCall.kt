package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsParentMeterRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

/**
 * An internal function used to issue an API call to add clamp on meter without voltage params parent meter
 * @param requestData the [AddClampOnMeterWithoutVoltageParamsParentMeterRequest] object containing the necessary parameters for the call
 * @return a [DKServiceResponse] object containing the data returned from the API call
 */
internal suspend fun HTTPManager.addClampOnMeterWithoutVoltageParamsParentMeterAction(requestData: AddClampOnMeterWithoutVoltageParamsParentMeterRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    // Null unless the call returns; an IOException leaves it null for the conversion at the end.
    var response: Response<*>? = null
    // Logs the full request as JSON at error level before it is sent.
    Log.e("jsontest","addClampOnMeterWithoutVoltageParamsParentMeter:" +Gson().toJson(requestData))
    try {
        // Only IOException is caught, so other failures reach the caller.
        response = HTTPManager.endDeviceAPI.addClampOnMeterWithoutVoltageParamsParentMeter(HTTPManager.getAuthHeaderMap(), requestData)
    } catch (ex: IOException) {
        // a failed call is reported through the default response
    }

    // Both a received response and a caught IOException end here as a DKServiceResponse.
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

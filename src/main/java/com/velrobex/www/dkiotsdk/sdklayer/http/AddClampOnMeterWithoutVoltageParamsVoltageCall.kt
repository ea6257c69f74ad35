package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsVoltageRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

/**
 * An internal function used to issue an API call to add clamp on meter without voltage params voltage
 * @param requestData the [AddClampOnMeterWithoutVoltageParamsVoltageRequest] object containing the necessary parameters for the call
 * @return a [DKServiceResponse] object containing the data returned from the API call
 */
internal suspend fun HTTPManager.addClampOnMeterWithoutVoltageParamsVoltageAction(requestData: AddClampOnMeterWithoutVoltageParamsVoltageRequest): DKServiceResponse = withContext(Dispatchers.IO) {
    // Remains null when an IOException is thrown, and the conversion then gets null.
    var response: Response<*>? = null
    // The whole request is logged as JSON before sending, even if the call later fails.
    Log.e("jsontest","addClampOnMeterWithoutVoltageParamsVoltage:" +Gson().toJson(requestData))
    try {
        // Any exception other than IOException escapes this function to the caller.
        response = HTTPManager.endDeviceAPI.addClampOnMeterWithoutVoltageParamsVoltage(HTTPManager.getAuthHeaderMap(), requestData)
    } catch (ex: IOException) {
        // a failed call is reported through the default response
    }

    // A returned response and a caught IOException both end up converted here.
    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

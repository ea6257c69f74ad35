/*
 * Fetches the automation list with the auth headers and converts the Retrofit result, or null
 * after an IOException, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun listAutomationAction(): DKServiceResponse {
    // Logs at error level with a fixed tag on every call, before any request is made.
    Log.e("cacaaa", "listAutomation")
    val service = HTTPManager.automation
    var response: Response<*>?
    try {
        response = service.listAutomation(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // A network failure is reported through the default response
        response = null
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Fetches the ESG automation list through the same automation service, using the auth headers, and
 * returns a converted DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun listESGAutomationAction(): DKServiceResponse {
    Log.e("cacaaa", "listESGAutomation")
    val service = HTTPManager.automation
    var response: Response<*>?
    try {
        response = service.listESGAutomation(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // A network failure is reported through the default response
        response = null
    }

    // The response is null only when the IOException branch ran, and a fresh DKServiceResponse is
    // passed as the default.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

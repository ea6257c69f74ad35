/*
 * Sends an ESG automation update: the JSONObject becomes an application/json body sent with the
 * auth headers, and the reply, or null on an IOException, is converted to a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import android.util.Log
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun updateESGAutomationAction(request: JSONObject): DKServiceResponse {
    // Writes an error-level log entry on every call, before the request is made.
    Log.e("cacaaa", "updateESGAutomation")
    val response = try {
        HTTPManager.automation.updateESGAutomation(
            HTTPManager.getAuthHeaderMap(),
            request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
    } catch (e: IOException) {
        null
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

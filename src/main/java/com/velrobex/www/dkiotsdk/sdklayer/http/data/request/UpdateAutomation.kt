/*
 * Sends an automation JSONObject with the auth headers to the automation update endpoint as an
 * application/json body, and returns the converted DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun updateAutomationAction(request: JSONObject): DKServiceResponse {
    val response = try {
        HTTPManager.automation.updateAutomation(
            HTTPManager.getAuthHeaderMap(),
            request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
    } catch (e: IOException) {
        null
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

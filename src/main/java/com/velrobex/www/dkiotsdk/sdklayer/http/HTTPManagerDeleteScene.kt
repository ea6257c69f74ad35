/*
 * Deletes a scene through the scene API, using the caller's JSON object as the raw request body
 * with auth headers, then converts the outcome into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

suspend fun HTTPManager.deleteSceneAction(request: JSONObject): DKServiceResponse {
    var response: Response<*>?
    try {
        // No fields are added or checked here, so the body is exactly request.toString() tagged as
        // application/json.
        val requestBody = request.toString().toRequestBody("application/json".toMediaTypeOrNull())
        response = sceneAPI.deleteScene(getAuthHeaderMap(), requestBody)

    } catch (e: IOException) {
        response = null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Sends a scene update with the auth header map on the IO dispatcher and wraps the result in a new
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

@Throws(IOException::class)
internal suspend fun updateSceneAction(body: UpdateSceneRequest): DKServiceResponse {
    return withContext(Dispatchers.IO) {
        var serviceResponse: Response<*>?

        try {
            serviceResponse = HTTPManager.sceneAPI.updateScene(HTTPManager.getAuthHeaderMap(), body)
        } catch (e: IOException) {
            // The IOException is caught here, so the converter receives null instead of the
            // exception reaching the caller.
            serviceResponse = null
        }

        HTTPManager.convertResponseToDKResponse(serviceResponse, DKServiceResponse())
    }
}

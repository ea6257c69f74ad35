/*
 * Inserts one scene through the scene API with the auth header map and returns the Retrofit result
 * converted into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Using this API to insert one scene .
 */
internal suspend fun HTTPManager.addSceneAction(request : AddSceneRequestData) = coroutineScope<DKServiceResponse> {

    var response : Response<*>? = null
    try {
        response = HTTPManager.sceneAPI.addScene(getAuthHeaderMap(), request)
    }
    catch (res: IOException) {
    }

    val dk = convertResponseToDKResponse(response, DKServiceResponse())

    // As the last expression of the coroutineScope block, this becomes the return value of the
    // suspend function.
    dk
}

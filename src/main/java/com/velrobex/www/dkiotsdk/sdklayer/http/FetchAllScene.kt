package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun getAllSceneAction(): DKServiceResponse {

    // Stays null if the call throws IOException; other exceptions reach the caller.
    var response: Response<*>? = null
    try {
        response = HTTPManager.sceneAPI.getAllScene(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // A network failure leaves the response null, which yields the default result below
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

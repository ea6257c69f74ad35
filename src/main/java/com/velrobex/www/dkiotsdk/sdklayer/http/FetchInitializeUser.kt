/*
 * Asks the user service to initialize the current user with the auth header map, then turns the
 * Retrofit result into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun initializeUserAction(): DKServiceResponse {
    var response: Response<*>? = null
    var dkResponse = DKServiceResponse()
    try {
        response = HTTPManager.userService.initializeUser(HTTPManager.getAuthHeaderMap())
    }
    catch (ex: IOException) {
        // a network failure leaves the response null
    }
    // Runs even after a network failure, passing a null response along with the fresh default
    // object.
    dkResponse = HTTPManager.convertResponseToDKResponse(response, dkResponse)
    return dkResponse
}

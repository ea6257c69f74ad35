/*
 * Sends a forgot-password request for one email through userService and wraps the result in a
 * DKServiceResponse, using a header map built here rather than the shared auth headers.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ForgotPasswordRequestData
import retrofit2.Response
import java.io.IOException
import java.util.HashMap

suspend fun HTTPManager.forgotPasswordAction(email: String): DKServiceResponse {
    val response: Response<*>? = try {
        val headerMap = HashMap<String, String>()
        val forgotPasswordRequestData = ForgotPasswordRequestData()
        forgotPasswordRequestData.email = email

        // This request is sent with the API key instead of the user's auth headers
        headerMap["x-api-key"] = "YOUR_API_KEY"

        userService.forgotPassword(headerMap, forgotPasswordRequestData)
    } catch (e: IOException) {
        null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Fetches account information through userService with the auth headers; an IOException becomes a
 * null response before conversion to DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import retrofit2.Response
import java.io.IOException

suspend fun HTTPManager.getAccountInformationAction(): DKServiceResponse {
    val response: Response<*>? = try {
        userService.getAccountInformation(getAuthHeaderMap())
    } catch (e: IOException) {
        null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Calls the user service's QR-code sub-user endpoint with only the auth headers and no body, then
 * converts the reply, or null after an IOException, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun addSubUserQrCodeModeAction(): DKServiceResponse {
    val returnValue = DKServiceResponse()
    var response: Response<*>? = null

    try {
        response = HTTPManager.userService.addSubUserQrCodeMode(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // network failure: the null response is mapped to the default result
    }

    return HTTPManager.convertResponseToDKResponse(response, returnValue)
}

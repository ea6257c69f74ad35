/*
 * Asks the user service to add sub-users for a list of emails with the auth headers; the reply, or
 * null after an IOException, is converted into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun addSubUserAction(emails: ArrayList<String>): DKServiceResponse {
    val returnValue = DKServiceResponse()
    var response: Response<*>? = null

    try {
        response = HTTPManager.userService.addSubUser(HTTPManager.getAuthHeaderMap(), emails)
    } catch (e: IOException) {
        // network failure: the null response is mapped to the default result
    }

    return HTTPManager.convertResponseToDKResponse(response, returnValue)
}

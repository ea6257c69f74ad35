/*
 * Sends one authenticated request to leave the sub-user group and turns its outcome, including a
 * network failure, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun leaveSubUserGroupAction(): DKServiceResponse {
    val service = HTTPManager.userService
    var response: Response<*>?
    try {
        // Only IOException is caught; any other exception thrown by the call reaches the caller.
        response = service.leaveSubUserGroup(HTTPManager.getAuthHeaderMap(), HashMap())
    } catch (e: IOException) {
        // A network failure is reported through the default response
        response = null
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

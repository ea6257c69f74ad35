/*
 * Removes a sub-user through an extension on HTTPManager: it wraps the id in a request body, sends
 * it with the auth headers via userService, and hands the Retrofit response, or null after an
 * IOException, to convertResponseToDKResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveSubUserRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.removeSubUserAction(subUserId: String): DKServiceResponse {
    var call: Response<*>? = null
    try {
        val removeSubUserRequestData = RemoveSubUserRequestData()
        removeSubUserRequestData.subUserId = subUserId
        call = userService.removeSubUser(getAuthHeaderMap(), removeSubUserRequestData)
    } catch (e: IOException) {
        // Network failure: a null response is converted into the default response below
    }
    return convertResponseToDKResponse(call, DKServiceResponse())
}

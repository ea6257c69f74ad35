package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.removeUserAction(): DKServiceResponse {
    var call: Response<*>? = null
    try {
        // getAuthHeaderMap() runs inside the try, so an IOException from it also yields the
        // default response.
        call = userService.deleteUser(getAuthHeaderMap())
    } catch (e: IOException) {
        // Network failure: a null response is converted into the default response below
    }
    return convertResponseToDKResponse(call, DKServiceResponse())
}

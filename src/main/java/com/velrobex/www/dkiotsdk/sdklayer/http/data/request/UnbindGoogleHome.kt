/*
 * Sends an authenticated Google Home unlink request and wraps its result in a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException

internal suspend fun unbindGoogleHomeAction(): DKServiceResponse {
    val response = try {
        HTTPManager.googleHomeAPI.unlinkGoogleHome(HTTPManager.getAuthHeaderMap())
    } catch (e: IOException) {
        // I/O failures become null and still reach the converter instead of propagating.
        null
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

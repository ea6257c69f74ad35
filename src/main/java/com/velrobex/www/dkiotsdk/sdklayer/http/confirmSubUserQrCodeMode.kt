/*
 * Confirms a sub-user QR-code invite by sending the invite code in an authorized request through
 * the user service. The Retrofit result, or the lack of one after an I/O error, is converted into
 * a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ConfirmSubUserQrCodeModeRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.confirmSubUserQrCodeModeAction(inviteCode: String): DKServiceResponse {
    var response: Response<*>? = null
    try {
        val requestData = ConfirmSubUserQrCodeModeRequestData()
        requestData.inviteCode = inviteCode
        val api = userService
        val headerMap = getAuthHeaderMap()
        // If this call throws an IOException, response stays null when it is passed to the
        // converter.
        response = api.confirmSubUserQrCodeMode(headerMap, requestData)
    } catch (e: IOException) {
        // a null response is turned into the default failure response below
    }
    return convertResponseToDKResponse(response, DKServiceResponse())
}

/*
 * Requests a sub-user QR-code invite from the HTTP layer and gives the listener the parsed
 * response on success, or an empty DKResult on failure.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ConfirmSubUserQrCodeModeResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

internal suspend fun generateSubUserInviteCodeJob(callback:DKAWSListener<DKResult>)
{
    val response = HTTPManager.addSubUserQrCodeMode()

    if (response.isSuccess) {
        val result = DKResult()
        // Gson parses the raw response data into ConfirmSubUserQrCodeModeResponse; malformed JSON
        // throws here before any callback runs.
        result.data = Gson().fromJson(response.data, ConfirmSubUserQrCodeModeResponse::class.java)
        callback.onSuccess(result)
    } else {
        val result = DKResult()
        callback.onFailed(result)
    }
}

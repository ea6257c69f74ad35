/*
 * Confirms a family invite code with the backend and hands the outcome to the callback. On success
 * the response body is parsed with Gson into a ConfirmSubUserQrCodeModeResponse. On failure the
 * raw body, message and error code are copied onto the result instead.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ConfirmSubUserQrCodeModeResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

internal suspend fun UserManager.joinFamilyWithInviteCodeJob(
    inviteCode: String,
    callback: DKAWSListener<DKResult>
) {
    val response = HTTPManager.confirmSubUserQrCodeMode(inviteCode)
    if (response.isSuccess) {
        val result = DKResult()
        result.data =
            Gson().fromJson(response.data, ConfirmSubUserQrCodeModeResponse::class.java)
        callback.onSuccess(result)
    } else {
        val result = DKResult()
        // Unlike the success branch, the body is kept here as the raw string, not parsed.
        result.errorResponse = response.data
        result.errorMsg = response.errorMessage
        result.errorCode = response.errorCode
        callback.onFailed(result)
    }
}

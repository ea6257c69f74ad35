/*
 * Sends a forgot-password request for the given username and routes the response to the listener's
 * success or failure callback.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun forgetPasswordJob(username: String, callback:DKAWSListener<DKResult>)
{
    val response = HTTPManager.forgotPassword(username)

    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        val result = DKResult()
        // Only the error code is carried over on failure; the error message stays unset.
        result.errorCode = response.errorCode
        callback.onFailed(result)
    }
}

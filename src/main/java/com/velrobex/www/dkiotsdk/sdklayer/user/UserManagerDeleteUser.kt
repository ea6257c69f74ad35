/*
 * Calls HTTPManager.removeUser and passes the outcome to the listener as an empty DKResult.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun deleteUserJob(callback: DKAWSListener<DKResult>){
    val response = HTTPManager.removeUser()

    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        // No error code or message from the response is copied into the result on failure.
        val result = DKResult()
        callback.onFailed(result)
    }
}

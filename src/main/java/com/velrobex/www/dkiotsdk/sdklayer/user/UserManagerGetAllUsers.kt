/*
 * Lists sub-users through the HTTP layer and reports them to the listener; unlike the
 * account-information job, the callback runs directly in the caller's coroutine context.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListSubUserResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

internal suspend fun getAllUsersJob(callback:DKAWSListener<DKResult>)
{
    val response = HTTPManager.listSubUser()

    if (response.isSuccess) {
        val result = DKResult()
        result.data = Gson().fromJson(response.data, ListSubUserResponse::class.java)
        callback.onSuccess(result)
    } else {
        // On failure the listener gets an empty DKResult with no error code or message.
        val result = DKResult()
        callback.onFailed(result)
    }
}

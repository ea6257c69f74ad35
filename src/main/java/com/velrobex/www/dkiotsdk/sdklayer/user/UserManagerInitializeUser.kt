/*
 * Asks the backend to initialize the current user through HTTPManager, then calls onSuccess or
 * onFailed on the callback, passing an empty DKResult either way.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun UserManager.initializeUserJob(callback: DKAWSListener<DKResult>) {
    val response = HTTPManager.initializeUser()
    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        callback.onFailed(DKResult())
    }
}

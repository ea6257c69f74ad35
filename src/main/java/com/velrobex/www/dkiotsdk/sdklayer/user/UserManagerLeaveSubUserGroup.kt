/*
 * Calls HTTPManager.leaveSubUserGroup with no arguments and signals the callback. Both branches
 * pass an empty DKResult, so only the choice of onSuccess or onFailed carries the outcome.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun UserManager.leaveSubUserGroupJob(callback: DKAWSListener<DKResult>) {
    val response = HTTPManager.leaveSubUserGroup()
    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        callback.onFailed(DKResult())
    }
}

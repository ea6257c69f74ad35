/*
 * Sends the given sub-user identity to HTTPManager.removeSubUser and reports the outcome to the
 * callback.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun UserManager.removeSubUserJob(
    subUserCognitoUserIdentity: String,
    callback: DKAWSListener<DKResult>
) {
    val response = HTTPManager.removeSubUser(subUserCognitoUserIdentity)
    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        // No error details from the response are copied, so callers learn only that the call
        // failed.
        callback.onFailed(DKResult())
    }
}

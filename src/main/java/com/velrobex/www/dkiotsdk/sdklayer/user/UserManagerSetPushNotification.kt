/*
 * Sends the device token, push-enabled flag and app version to the backend through
 * HTTPManager.mobileDeviceSetting, then calls onSuccess or onFailed with an empty DKResult.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

internal suspend fun UserManager.setPushNotificationJob(
    deviceToken: String,
    isEnable: Boolean,
    appVersion: String,
    callback: DKAWSListener<DKResult>
) {
    val response = HTTPManager.mobileDeviceSetting(deviceToken, isEnable, appVersion)
    if (response.isSuccess) {
        val result = DKResult()
        callback.onSuccess(result)
    } else {
        callback.onFailed(DKResult())
    }
}

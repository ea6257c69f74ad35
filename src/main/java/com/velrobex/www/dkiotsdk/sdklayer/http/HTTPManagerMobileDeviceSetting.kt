/*
 * Registers or removes this phone's device token with the user service, sending the model,
 * platform and app version, and hands the reply to the shared converter; an I/O error leaves it
 * null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.os.Build
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.MobileDeviceSettingRequestData
import java.io.IOException
import retrofit2.Response

suspend fun mobileDeviceSettingAction(deviceToken: String, isEnable: Boolean, appVersion: String): DKServiceResponse {
	val data = MobileDeviceSettingRequestData().apply {
		// Joins maker and model with an underscore, so maker "M" and model "P1" give "M_P1".
		deviceModel = Build.MANUFACTURER + "_" + Build.MODEL
		deviceType = "ANDROID"
		this.deviceToken = deviceToken
		status = if (isEnable) "ENABLE" else "REMOVE"
		this.appVersion = appVersion
	}

	var response: Response<*>? = null
	try {
		response = HTTPManager.userService.run {
			mobileDeviceSetting(HTTPManager.getAuthHeaderMap(), data)
		}
	} catch (e: IOException) {
		// a failed request leaves the response null
	}
	return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

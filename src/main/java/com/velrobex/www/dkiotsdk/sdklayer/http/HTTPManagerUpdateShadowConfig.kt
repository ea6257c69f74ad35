/*
 * Builds a notification-setting request with a single name/value attribute for the given thing,
 * sends it on the IO dispatcher, and converts the result into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceNotificationSettingRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.Response

@Throws(IOException::class, JSONException::class)
internal suspend fun updateShadowConfigAction(key: String, value: Any?, thingName: String?): DKServiceResponse {
    return withContext(Dispatchers.IO) {
        var serviceResponse: Response<*>?

        try {
            val request = UpdateDeviceNotificationSettingRequest()
            val requestSubItem = UpdateDeviceNotificationSettingRequest.NotificationAttribute()

            requestSubItem.name = key
            requestSubItem.value = value
            request.thingName = thingName
            // One attribute is appended per call; value, even null, and thingName, even null, are
            // set as given.
            request.notificationAttributes.add(requestSubItem)

            serviceResponse = HTTPManager.deviceAPI.updateDeviceNotificationSetting(HTTPManager.getAuthHeaderMap(), request)
        } catch (e: IOException) {
            serviceResponse = null
        } catch (e: JSONException) {
            // A JSONException is handled the same way as a network failure, leaving a null
            // response for the converter.
            serviceResponse = null
        }

        HTTPManager.convertResponseToDKResponse(serviceResponse, DKServiceResponse())
    }
}

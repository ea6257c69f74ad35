/*
 * Renames a thing by sending its name and a custom display name through deviceAPI.updateDevice
 * with the auth headers, then converting the Retrofit response, or null after an IOException, into
 * a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceInfoRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun HTTPManager.renameThingAction(thingName: String, customDeviceName: String): DKServiceResponse {
    var call: Response<*>? = null
    try {
        val updateDeviceInfoRequestData = UpdateDeviceInfoRequestData()
        updateDeviceInfoRequestData.thingName = thingName
        updateDeviceInfoRequestData.customDeviceName = customDeviceName
        // Exceptions other than IOException thrown here are not caught and propagate to the
        // caller.
        call = deviceAPI.updateDevice(getAuthHeaderMap(), updateDeviceInfoRequestData)
    } catch (e: IOException) {
        // Network failure: a null response is converted into the default response below
    }
    return convertResponseToDKResponse(call, DKServiceResponse())
}

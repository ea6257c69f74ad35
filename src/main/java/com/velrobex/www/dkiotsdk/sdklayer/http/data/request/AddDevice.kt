/*
 * Builds an add-device request from plain arguments, sends it through the device API with auth
 * headers, and turns the outcome into a DKServiceResponse. Numeric arguments become strings, and
 * the coordinates are nested as a DKGeoLoc object inside the request before the call. An
 * IOException leaves the response null, and that null is still handed to the converter.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKDeviceAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun addDeviceAction(
    latitude: Double,
    longitude: Double,
    macAddress: String,
    deviceName: String,
    firmwareID: Int,
    deviceType: Int,
    groupId: String?,
    regionId: String
): DKServiceResponse {
    // Stays null unless addDevice returns, so after a connection failure the converter below
    // receives null.
    var response: Response<*>? = null

    try {
        val requestData = AddDeviceRequestData()
        // Coordinates are stored as strings from Double.toString, so 12.5 becomes "12.5".
        val requestDataGeoLoc = AddDeviceRequestData.DKGeoLoc()

        requestDataGeoLoc.let {
            it.Latitude = latitude.toString()
            it.Longitude = longitude.toString()
        }

        requestData.let{
            it.MACAddress = macAddress
            it.DeviceName = deviceName
            it.FirmwareId = firmwareID.toString()
            it.DeviceType = deviceType.toString()
            it.GroupId = groupId
            it.RegionId = regionId
            it.GeoLoc = requestDataGeoLoc
        }

        val deviceAPI: DKDeviceAPI = HTTPManager.deviceAPI
        val headerMap = HTTPManager.getAuthHeaderMap()

        response = deviceAPI.addDevice(headerMap, requestData)

    } catch (exception: IOException) {
        // Connection errors fall through to the default response
    }

    return HTTPManager.convertResponseToDKResponse(
        response,
        DKServiceResponse()
    )
}

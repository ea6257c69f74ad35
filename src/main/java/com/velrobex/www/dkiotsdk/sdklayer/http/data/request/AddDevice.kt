package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKDeviceAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceRequestData
import java.io.IOException
import retrofit2.Response

/**
 * Posts a new device with its geolocation. Only IOException is mapped to the default response;
 * other exceptions reach the caller.
 */
internal suspend fun addDevice(
    latitude: Double,
    longitude: Double,
    macAddress: String,
    deviceName: String,
    firmwareID: Int,
    deviceType: Int,
    groupId: String,
    regionId: String
): DKServiceResponse {
    // Stays null when the call throws, so the converter gets no response.
    var response: Response<*>? = null

    try {
        val requestData = AddDeviceRequestData()
        val requestDataGeoLoc = AddDeviceRequestData.DKGeoLoc()

        requestDataGeoLoc.let {
            // Coordinates are sent as text, e.g. 25.033 becomes "25.033".
            it.latitude = latitude.toString()
            it.longitude = longitude.toString()
        }

        requestData.let{
            it.MACAddress = macAddress
            it.deviceName = deviceName
            // Numeric IDs are stringified too, e.g. firmwareID 3 becomes "3".
            it.firmwareId = firmwareID.toString()
            it.deviceType = deviceType.toString()
            it.groupId = groupId
            it.regionId = regionId
            it.geoLoc = requestDataGeoLoc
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

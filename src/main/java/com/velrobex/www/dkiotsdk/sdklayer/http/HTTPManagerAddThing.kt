/*
 * Builds an AddThingRequestData from device, location and placement arguments and sends it to the
 * device API with the auth headers; the reply, or null after an IOException, becomes a
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddThingRequestData
import java.io.IOException
import retrofit2.Response

internal suspend fun addThingAction(latitude: Double, longitude: Double, macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, roomID: String, homeID: String): DKServiceResponse {
    val returnValue = DKServiceResponse()
    var response: Response<*>? = null

    try {
        val addThingRequestData = AddThingRequestData()
        val dkGeoLoc = AddThingRequestData.DKGeoLoc()

        // Coordinates are sent as Double.toString text, so 51.5 becomes "51.5" and 10.0 becomes
        // "10.0".
        dkGeoLoc.Latitude = latitude.toString()
        dkGeoLoc.Longitude = longitude.toString()
        addThingRequestData.MACAddress = macAddress
        addThingRequestData.DeviceName = deviceName
        // Firmware id and device type arrive as Ints, but the request fields take their decimal
        // text, so 3 becomes "3".
        addThingRequestData.FirmwareId = firmwareID.toString()
        addThingRequestData.DeviceType = deviceType.toString()
        addThingRequestData.RoomID = roomID
        addThingRequestData.HomeID = homeID
        addThingRequestData.GeoLoc = dkGeoLoc
        response = HTTPManager.deviceAPI.addThing(HTTPManager.getAuthHeaderMap(), addThingRequestData)
    } catch (e: IOException) {
        // network failure: the null response is mapped to the default result
    }

    return HTTPManager.convertResponseToDKResponse(response, returnValue)
}

/*
 * Request body for adding a device. Every field defaults to empty text and GeoLoc to an empty
 * DKGeoLoc, so none starts out null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

class AddThingRequestData(
    var DeviceName: String = "",
    var DeviceType: String = "",
    var FirmwareId: String = "",
    var RoomID: String = "",
    var HomeID: String = "",
    var GeoLoc: DKGeoLoc = DKGeoLoc(),
    var MACAddress: String = ""
) {

    class DKGeoLoc(
        var Latitude: String = "",
        var Longitude: String = ""
    )
}

/*
 * Carries the fields for adding one device, including a nested location pair.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

class AddDeviceRequestData (
    var DeviceName: String = "",
    var DeviceType: String = "",
    var FirmwareId: String = "",
    var GeoLoc: DKGeoLoc = DKGeoLoc(),
    var MACAddress: String = "",
    var RegionId: String = "",
    var GroupId: String? = null
) {
    /**
     * Coordinates are kept as text, empty by default.
     */
    class DKGeoLoc(
        var Latitude: String = "",
        var Longitude: String = ""
    )
}

/*
 * Carries a region's name, its latitude and longitude as strings, and the names of the things to
 * place in it.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

data class CreateRegionRequestData(
    var GeoLoc: DKGeoLoc? = DKGeoLoc(),
    var RegionName: String? = "",
    var ThingNames: List<String>? = emptyList()
) {
    data class DKGeoLoc(
        var Latitude: String? = "",
        var Longitude: String? = ""
    )
}

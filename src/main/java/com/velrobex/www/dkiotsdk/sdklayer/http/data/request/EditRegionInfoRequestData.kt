/*
 * Carries a region's id, name and location for an edit, with Gson renaming each property to a
 * capitalized key. Location defaults to an empty GeoLoc rather than null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class EditRegionInfoRequestData(
    @SerializedName("GeoLoc")
    var geoLoc: GeoLoc? = GeoLoc(),
    @SerializedName("RegionId")
    var regionId: String? = "",
    @SerializedName("RegionName")
    var regionName: String? = ""
) {
    /**
     * Nested under the GeoLoc key; both coordinates are strings, not numbers.
     */
    data class GeoLoc(
        @SerializedName("Latitude")
        var latitude: String? = "",
        @SerializedName("Longitude")
        var longitude: String? = ""
    )
}

/*
 * Holds a region's ID, name, time zone and coordinates, with each property bound by
 * @SerializedName to its capitalized JSON key.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region

import com.google.gson.annotations.SerializedName

data class MQTTRegionUpdate(
    @SerializedName("GeoLoc")
    var geoLoc: GeoLoc? = GeoLoc(),
    @SerializedName("RegionId")
    var regionId: String? = "",
    @SerializedName("RegionName")
    var regionName: String? = "",
    @SerializedName("RegionTimeZone")
    var regionTimeZone: String? = ""
) {
    /**
     * Latitude and longitude stay strings, so callers must parse them before any numeric use.
     */
    data class GeoLoc(
        @SerializedName("Latitude")
        var latitude: String? = "",
        @SerializedName("Longitude")
        var longitude: String? = ""
    )
}

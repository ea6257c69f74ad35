/*
 * Holds a region's settings, its geolocation and network values, and a list of thing names, mapped
 * to PascalCase JSON keys through Gson's @SerializedName. Every property is nullable, but each
 * starts as an empty string, an empty list or an empty GeoLoc. A default-constructed instance
 * therefore has no nulls.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region

import com.google.gson.annotations.SerializedName

data class MQTTRegionAddData (
        @SerializedName("GeoLoc")
        var geoLoc: GeoLoc? = GeoLoc(),
        @SerializedName("RegionId")
        var regionId: String? = "",
        @SerializedName("RegionName")
        var regionName: String? = "",
        @SerializedName("RegionTimeZone")
        var regionTimeZone: String? = "",
        @SerializedName("NetworkName")
        var networkName: String? = "",
        @SerializedName("PacketKey")
        var packetKey: String? = "",
        @SerializedName("NetworkKey")
        var networkKey: String? = "",
        @SerializedName("ExtPANID")
        var extPANID: String? = "",
        @SerializedName("Channel")
        var channel: String? = "",
        @SerializedName("PANID")
        var panID: String? = "",
        @SerializedName("ThingNames")
        var thingNames: List<String>? = listOf()){
    /**
     * Nested coordinate pair written under the GeoLoc key. Latitude and longitude are kept as
     * strings rather than numbers, and each defaults to empty.
     */
    data class GeoLoc (
            @SerializedName("Latitude")
            var latitude: String? = "",
            @SerializedName("Longitude")
            var longitude: String? = "")
}

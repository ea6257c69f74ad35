/*
 * Maps one region's JSON record through Gson: each SerializedName string fixes the JSON key, so
 * renaming a property keeps the wire format but editing an annotation string changes it. Every
 * property is declared nullable, so readers should still check for null despite the non-null
 * defaults.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Data structure of a AWS region
 */

data class DKAWSRegion(
        @SerializedName("GeoLoc") var geoLoc: GeoLoc? = GeoLoc(),
        @SerializedName("RegionId") var regionId: String? = "",
        @SerializedName("RegionName") var regionName: String? = "",
        @SerializedName("RegionTimeZone") var regionTimeZone: String? = "",
        @SerializedName("NetworkName") var networkName: String? = "",
        @SerializedName("PacketKey") var packetKey: String? = "",
        @SerializedName("NetworkKey") var networkKey: String? = "",
        @SerializedName("ExtPANID") var extPANID: String? = "",
        @SerializedName("Channel") var channel: String? = "",
        @SerializedName("PANID") var panID: String? = "",
        @SerializedName("ThingNames") var thingNames: MutableList<String>? = ArrayList()
) {

    /**
     * Coordinates are kept as strings, so parse them before any numeric use.
     */
    data class GeoLoc(
            @SerializedName("Latitude") var latitude:String? = "",
            @SerializedName("Longitude") var longitude:String? = ""
    )
}

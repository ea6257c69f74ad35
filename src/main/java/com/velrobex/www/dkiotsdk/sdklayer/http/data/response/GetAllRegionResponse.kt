/*
 * Gson-mapped model of a response listing regions, each with a geo-location, network parameters
 * and the names of its things, plus a status. Every property is nullable, so an explicit JSON null
 * replaces the default. Callers must null-check each level, results and status included, unlike
 * the non-null OTA response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAllRegionResponse(
    @SerializedName("results")
    val results: List<Result>? = listOf(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    /**
     * One region, in which the network settings (keys, IDs, channel) are all kept as strings
     * rather than numbers or bytes, so any numeric use needs parsing.
     */
    data class Result(
        @SerializedName("GeoLoc")
        val geoLoc: GeoLoc? = GeoLoc(),
        @SerializedName("RegionId")
        val regionId: String? = "",
        @SerializedName("RegionName")
        val regionName: String? = "",
        @SerializedName("RegionTimeZone")
        val regionTimeZone: String? = "",
        @SerializedName("NetworkName")
        val networkName: String? = "",
        @SerializedName("PacketKey")
        val packetKey: String? = "",
        @SerializedName("NetworkKey")
        val networkKey: String? = "",
        @SerializedName("ExtPANID")
        val extPANID: String? = "",
        @SerializedName("Channel")
        val channel: String? = "",
        @SerializedName("PANID")
        val panID: String? = "",
        @SerializedName("ThingNames")
        val thingNames : List<String>? = listOf()
    ) {
        /**
         * Coordinates are strings, so they need parsing before any arithmetic.
         */
        data class GeoLoc(
            @SerializedName("Latitude")
            val latitude: String? = "",
            @SerializedName("Longitude")
            val longitude: String? = ""
        )
    }

    /**
     * Code defaults to 0 and error to an empty string, but either may still be null.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

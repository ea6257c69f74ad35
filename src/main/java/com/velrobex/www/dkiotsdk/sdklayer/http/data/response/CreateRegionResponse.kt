/*
 * Gson target for a region creation reply: results carries the new region's id, time zone and
 * network settings, and status carries a code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class CreateRegionResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()

) {
    /**
     * Every key, Channel and PANID included, is read as a string, so callers must convert any
     * value they need as a number, and a key missing from the JSON stays an empty string.
     */
    data class Results(
        @SerializedName("RegionId")
        val regionId: String? = "",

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
        val panID: String? = ""
    )

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

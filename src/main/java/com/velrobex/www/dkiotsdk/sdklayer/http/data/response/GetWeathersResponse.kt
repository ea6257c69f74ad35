/*
 * Gson-mapped model of a weather lookup reply: a list of regions, each with its ID, name, station
 * name and temperature.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetWeathersResponse(

    @SerializedName("regions")
    var regions: List<Region>? = emptyList()
) {
    data class Region(

        @SerializedName("region_id")
        var regionId: String? = null,

        @SerializedName("region_name")
        var regionName: String? = null,

        @SerializedName("station_name")
        var stationName: String? = null,

        @SerializedName("temperature")
        var temperature: Float? = 0.0f
    )
}

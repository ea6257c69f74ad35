/*
 * Models the JSON reply to a device info update: under results, the custom device name, location,
 * thing name and time zone, plus a status block with a code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class UpdateDeviceInfoResponse(
        @SerializedName("results")
        val results: Results? = Results(),
        @SerializedName("status")
        val status: Status? = Status()
) {
    data class Results(
            @SerializedName("CustomDeviceName")
            val customDeviceName: String? = "",
            @SerializedName("GeoLoc")
            val geoLoc: GeoLoc? = GeoLoc(),
            @SerializedName("ThingName")
            val thingName: String? = "",
            @SerializedName("TimeZone")
            val timeZone: String? = ""
    ) {
        /**
         * Latitude and longitude are read as strings, not numbers, so any numeric use needs
         * parsing first.
         */
        data class GeoLoc(
                @SerializedName("Latitude")
                val latitude: String? = "",
                @SerializedName("Longitude")
                val longitude: String? = ""
        )
    }

    /**
     * This has the same shape as the status type in RemoveDeviceResponse but is a separate nested
     * type, so values of one cannot be passed where the other is expected.
     */
    data class Status(
            @SerializedName("code")
            val code: Int? = 0,
            @SerializedName("error")
            val error: String? = ""
    )
}

/*
 * Gson target for a device-list reply. A results object wraps a Things array, and each entry
 * describes one device: its name, type, firmware, location and time zone. A status object with
 * code and error sits beside the results. Every property has a default, used when the JSON leaves
 * that key out.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAllDeviceResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("Things")
        val things: List<Thing>? = listOf()
    ) {
        /**
         * JSON keys at this level are capitalized (ThingName, DeviceType), unlike the lowercase
         * keys of the outer envelope.
         */
        data class Thing(
            @SerializedName("CustomDeviceName")
            val customDeviceName: String? = "",
            @SerializedName("DeviceType")
            val deviceType: String? = "",
            @SerializedName("FirmwareId")
            val firmwareId: String? = "",
            @SerializedName("GeoLoc")
            val geoLoc: GeoLoc? = GeoLoc(),
            @SerializedName("LatestFirmwareVersion")
            val latestFirmwareVersion: String? = "",
            @SerializedName("ThingName")
            val thingName: String? = "",
            @SerializedName("TimeZone")
            val timeZone: String? = ""
        ) {
            /**
             * Coordinates arrive as strings, not numbers, so they must be parsed before any
             * arithmetic.
             */
            data class GeoLoc(
                @SerializedName("Latitude")
                val latitude: String? = "",
                @SerializedName("Longitude")
                val longitude: String? = ""
            )
        }
    }

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

/*
 * Gson model for the JSON body of a device add request. It covers the device name, type, firmware,
 * location, time zone, region and group.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, or to an empty GeoLoc, so an absent key never reads as
 * null.
 */
internal data class MQTTDeviceAddData(
        @SerializedName("CustomDeviceName")
        val customDeviceName: String? = "",
        @SerializedName("DeviceType")
        val deviceType: String? = "",
        @SerializedName("FirmwareId")
        val firmwareId: String? = "",
        @SerializedName("GeoLoc")
        val geoLoc: GeoLoc? = GeoLoc(),
        @SerializedName("ThingName")
        val thingName: String? = "",
        @SerializedName("TimeZone")
        val timeZone: String? = "",
        @SerializedName("RegionId")
        val regionId: String? = "",
        @SerializedName("GroupId")
        val groupId: String? = ""
) {
    /**
     * Latitude and Longitude are kept as strings, so no number parsing or range check happens
     * here.
     */
    internal data class GeoLoc(
            @SerializedName("Latitude")
            val latitude: String? = "",
            @SerializedName("Longitude")
            val longitude: String? = ""
    )
}

package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device

import com.google.gson.annotations.SerializedName

/**
 * Data class for device update
 * @property customDeviceName Device CustomDeviceName
 * @property geoLoc Device GeoLoc
 * @property thingName Device ThingName
 * @property timeZone : TimeZone
 */
data class MQTTDeviceUpdateData(
        @SerializedName("CustomDeviceName") var customDeviceName: String? = "",
        @SerializedName("GeoLoc") var geoLoc: GeoLoc? = GeoLoc(),
        @SerializedName("ThingName") var thingName: String? = "",
        @SerializedName("TimeZone") var timeZone: String? = ""
) {

    /**
     * Data class for device GeoLoc
     * @property latitude GeoLoc Latitude
     * @property longitude GeoLoc Longitude
     */
    data class GeoLoc(
            @SerializedName("Latitude") var latitude: String? = "",
            @SerializedName("Longitude") var longitude: String? = ""
    )
}

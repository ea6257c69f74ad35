/*
 * Maps a status JSON object through Gson into nullable sensor readings, without the firmware and
 * model fields of AQIRegistration.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aqi

import com.google.gson.annotations.SerializedName

/**
 * Humidity and temperature are Double here, unlike the Int fields in AQIRegistration, so
 * fractional values parse intact.
 */
data class AQIStatus(
        @SerializedName("CO2")
        val cO2: Int? = null,
        @SerializedName("DeviceType")
        val deviceType: Int? = null,
        @SerializedName("Error")
        val error: Int? = null,
        @SerializedName("Humidity")
        val humidity: Double? = null,
        @SerializedName("PM25")
        val pM25: Int? = null,
        @SerializedName("RequestTimestamp")
        val requestTimestamp: Int? = null,
        @SerializedName("TVOC")
        val tVOC: Int? = null,
        @SerializedName("Temperature")
        val temperature: Double? = null,
        @SerializedName("Timestamp")
        val timestamp: Int? = null
)

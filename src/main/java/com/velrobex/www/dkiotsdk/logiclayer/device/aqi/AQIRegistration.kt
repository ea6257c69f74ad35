/*
 * Maps a registration JSON object through Gson, pairing each capitalized key such as PM25 or CO2
 * with a nullable Kotlin property; readings and timestamps are integers, while model and firmware
 * version are strings.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aqi

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also provides a no-argument constructor; absent numeric
 * keys stay null and absent strings stay empty.
 */
data class AQIRegistration(
        @SerializedName("CO2")
        val cO2: Int? = null,
        @SerializedName("DeviceType")
        val deviceType: Int? = null,
        @SerializedName("Error")
        val error: Int? = null,
        @SerializedName("FirmwareCode")
        val firmwareCode: Int? = null,
        @SerializedName("FirmwareId")
        val firmwareId: Int? = null,
        @SerializedName("FirmwareVersion")
        val firmwareVersion: String? = "",
        @SerializedName("Humidity")
        val humidity: Int? = null,
        @SerializedName("Model")
        val model: String? = "",
        @SerializedName("PM25")
        val pM25: Int? = null,
        @SerializedName("RequestTimestamp")
        val requestTimestamp: Int? = null,
        @SerializedName("TVOC")
        val tVOC: Int? = null,
        @SerializedName("Temperature")
        val temperature: Int? = null,
        @SerializedName("Timestamp")
        val timestamp: Int? = null
)

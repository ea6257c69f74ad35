/*
 * Holds one heat-exchange device status reading as Gson reads it from JSON, with each capitalized
 * JSON key mapped by @SerializedName to a Kotlin property. Every property is a nullable Int
 * defaulting to null, so a key missing from the payload leaves its property null, and callers must
 * handle null for each field.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode and toString cover all twenty properties, so two
 * readings that differ only in Timestamp or RequestTimestamp are not equal.
 */
data class HeatExchangeStatus(
    @SerializedName("BreathMode")
    val breathMode: Int? = null,
    @SerializedName("PreHeatCool")
    val preHeatCool: Int? = null,
    @SerializedName("Mode")
    val mode: Int? = null,
    @SerializedName("CO2")
    val cO2: Int? = null,
    @SerializedName("CleanFilterNotification")
    val cleanFilterNotification: Int? = null,
    @SerializedName("DeviceType")
    val deviceType: Int? = null,
    @SerializedName("Error")
    val error: Int? = null,
    @SerializedName("FanSpeed")
    val fanSpeed: Int? = null,
    @SerializedName("FrontFilterNotification")
    val frontFilterNotification: Int? = null,
    @SerializedName("IndoorTemperature")
    val indoorTemperature: Int? = null,
    @SerializedName("TemperatureSetting")
    val temperatureSetting: Int? = null,
    @SerializedName("PM25")
    val pM25: Int? = null,
    @SerializedName("Pm25FilterNotification")
    val pm25FilterNotification: Int? = null,
    @SerializedName("ReceiveTimestamp")
    val receiveTimestamp: Int? = null,
    @SerializedName("RequestTimestamp")
    val requestTimestamp: Int? = null,
    @SerializedName("Switch")
    val switch: Int? = null,
    @SerializedName("TaiseiaError")
    val taiseiaError: Int? = null,
    @SerializedName("Timestamp")
    val timestamp: Int? = null,
    @SerializedName("VocIndex")
    val vocIndex: Int? = null,
    @SerializedName("WiFiRSSI")
    val wiFiRSSI: Int? = null
)

/*
 * Holds one heat-exchange unit's status and settings as read through Gson, where each
 * @SerializedName gives the exact JSON key, such as "PM25" for pM25. The class has no logic;
 * callers read the fields after deserialization, and equality, hashing and copy come from the data
 * class.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so Gson can
 * build an instance and keys absent from the JSON keep these defaults: null for the Int fields and
 * an empty string for model, wifiSSID and firmwareVersion.
 */
data class HeatExchangeRegistration(
        @SerializedName("Mode") val mode: Int? = null,
        @SerializedName("Model") val model: String? = "",
        @SerializedName("BreathMode") val breathMode: Int? = null,
        @SerializedName("PreHeatCool") val preHeatCool: Int? = null,
        @SerializedName("CO2") val cO2: Int? = null,
        @SerializedName("CleanFilterNotification") val cleanFilterNotification: Int? = null,
        @SerializedName("DeviceType") val deviceType: Int? = null,
        @SerializedName("Error") val error: Int? = null,
        @SerializedName("FanSpeed") val fanSpeed: Int? = null,
        @SerializedName("FrontFilterNotification") val frontFilterNotification: Int? = null,
        @SerializedName("IndoorTemperature") val indoorTemperature: Int? = null,
        @SerializedName("TemperatureSetting") val temperatureSetting: Int? = null,
        @SerializedName("PM25") val pM25: Int? = null,
        @SerializedName("Pm25FilterNotification") val pm25FilterNotification: Int? = null,
        @SerializedName("ReceiveTimestamp") val receiveTimestamp: Int? = null,
        @SerializedName("RequestTimestamp") val requestTimestamp: Int? = null,
        @SerializedName("Switch") val switch: Int? = null,
        @SerializedName("TaiseiaError") val taiseiaError: Int? = null,
        @SerializedName("Timestamp") val timestamp: Int? = null,
        @SerializedName("VocIndex") val vocIndex: Int? = null,
        @SerializedName("WiFiRSSI") val wiFiRSSI: Int? = null,
        @SerializedName("WiFiSSID") val wifiSSID: String = "",
        @SerializedName("FirmwareCode") val firmwareCode: Int? = null,
        @SerializedName("FirmwareId") val firmwareId: Int? = null,
        @SerializedName("FirmwareVersion") val firmwareVersion: String? = ""
)

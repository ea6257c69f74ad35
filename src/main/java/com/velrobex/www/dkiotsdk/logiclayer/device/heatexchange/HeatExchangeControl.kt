package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange

import com.google.gson.annotations.SerializedName

/**
 * HeatExchangeControl represents the control state of a heat exchange device
 */

data class HeatExchangeControl(

    @SerializedName("BreathMode")
    var breathMode: Int? = -9999,

    @SerializedName("PreHeatCool")
    var preHeatCool: Int? = -9999,

    @SerializedName("Mode")
    var mode: Int? = -9999,

    @SerializedName("CO2")
    var cO2: Int? = -9999,

    @SerializedName("CleanFilterNotification")
    var cleanFilterNotification: Int? = -9999,

    @SerializedName("DeviceType")
    var deviceType: Int? = -9999,

    @SerializedName("Error")
    var error: Int? = -9999,

    @SerializedName("FanSpeed")
    var fanSpeed: Int? = -9999,

    @SerializedName("FrontFilterNotification")
    var frontFilterNotification: Int? = -9999,

    @SerializedName("IndoorTemperature")
    var indoorTemperature: Int? = -9999,

    @SerializedName("TemperatureSetting")
    var temperatureSetting: Int? = -9999,

    @SerializedName("PM25")
    var pM25: Int? = -9999,

    @SerializedName("Pm25FilterNotification")
    var pm25FilterNotification: Int? = -9999,

    @SerializedName("ReceiveTimestamp")
    var receiveTimestamp: Int? = -9999,

    @SerializedName("RequestTimestamp")
    var requestTimestamp: Int? = -9999,

    @SerializedName("Switch")
    var switch: Int? = -9999,

    @SerializedName("TaiseiaError")
    var taiseiaError: Int? = -9999,

    @SerializedName("Timestamp")
    var timestamp: Int? = -9999,

    @SerializedName("VocIndex")
    var vocIndex: Int? = -9999,

    @SerializedName("WiFiRSSI")
    var wiFiRSSI: Int? = -9999,


    @SerializedName("FindMe")
    var findMe: Int? = -9999
)

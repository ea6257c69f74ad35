/*
 * Models a dehumidifier's readings and settings as one Gson-mapped data class. Each Kotlin
 * property is bound by @SerializedName to a capitalized JSON key, so Gson reads and writes those
 * keys whatever the property is called. For example, the JSON key "PM25" fills pM25.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable Int that defaults to -9999. Because every parameter has a default,
 * Kotlin also generates a no-argument constructor. A key that is absent from parsed JSON therefore
 * leaves its property at -9999, which stays distinct from a key sent as JSON null. As a data
 * class, equals, hashCode and copy cover every property, so two instances are equal only when all
 * of their values match.
 */
data class DehumidifierControl(
    @SerializedName("AutoWindDirection")
    var autoWindDirection: Int? = -9999,
    @SerializedName("WindDirectionSetting")
    var windDirectionSetting: Int? = -9999,
    @SerializedName("CleanFilterNotification")
    var cleanFilterNotification: Int? = -9999,
    @SerializedName("ControlTone")
    var controlTone: Int? = -9999,
    @SerializedName("Defrost")
    var defrost: Int? = -9999,
    @SerializedName("DeviceType")
    var deviceType: Int? = -9999,
    @SerializedName("DisplayBrightness")
    var displayBrightness: Int? = -9999,
    @SerializedName("Error")
    var error: Int? = -9999,
    @SerializedName("FanSpeed")
    var fanSpeed: Int? = -9999,
    @SerializedName("FilterControl")
    var filterControl: Int? = -9999,
    @SerializedName("HumiditySetting")
    var humiditySetting: Int? = -9999,
    @SerializedName("IndoorHumidity")
    var indoorHumidity: Int? = -9999,
    @SerializedName("Ion")
    var ion: Int? = -9999,
    @SerializedName("KeypadLock")
    var keypadLock: Int? = -9999,
    @SerializedName("MildewProof")
    var mildewProof: Int? = -9999,
    @SerializedName("Mode")
    var mode: Int? = -9999,
    @SerializedName("PM25")
    var pM25: Int? = -9999,
    @SerializedName("PowerConsumption")
    var powerConsumption: Int? = -9999,
    @SerializedName("ReceiveTimestamp")
    var receiveTimestamp: Int? = -9999,
    @SerializedName("RequestTimestamp")
    var requestTimestamp: Int? = -9999,
    @SerializedName("SaaControlTone")
    var saaControlTone: Int? = -9999,
    @SerializedName("SideAirOutlet")
    var sideAirOutlet: Int? = -9999,
    @SerializedName("SmellIndex")
    var smellIndex: Int? = -9999,
    @SerializedName("Switch")
    var switch: Int? = -9999,
    @SerializedName("TaiseiaError")
    var taiseiaError: Int? = -9999,
    @SerializedName("TankFullNotification")
    var tankFullNotification: Int? = -9999,
    @SerializedName("TimeToPowerOff")
    var timeToPowerOff: Int? = -9999,
    @SerializedName("Timestamp")
    var timestamp: Int? = -9999,
    @SerializedName("WiFiRSSI")
    var wiFiRSSI: Int? = -9999,
    @SerializedName("FindMe")
    var findMe: Int? = -9999,
    @SerializedName("AtmosphereLight")
    var atmosphereLight: Int? = -9999,
    @SerializedName("CleanSwitch")
    var cleanSwitch: Int? = -9999
)

/*
 * Holds one dehumidifier's state and settings as read from a JSON object by Gson. Each property is
 * bound to the exact, case-sensitive key named in its SerializedName annotation, not to its Kotlin
 * name.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * When Gson fills this class, a key missing from the JSON keeps its default: null for the numeric
 * fields, and an empty string for model, wifiSSID and firmwareVersion. As a data class, equals,
 * hashCode and copy cover all fields. airQualityIndex is the only var, so it alone can be
 * reassigned after parsing; every other field is fixed once the object is built.
 */
data class DehumidifierRegistration(
    @SerializedName("AutoWindDirection")
    val autoWindDirection: Int? = null,
    @SerializedName("WindDirectionSetting")
    val windDirectionSetting: Int? = null,
    @SerializedName("CleanFilterNotification")
    val cleanFilterNotification: Int? = null,
    @SerializedName("ControlTone")
    val controlTone: Int? = null,
    @SerializedName("CleanProcedureConfig")
    val cleanProcedureConfig: Int? = null,
    @SerializedName("Defrost")
    val defrost: Int? = null,
    @SerializedName("DeviceType")
    val deviceType: Int? = null,
    @SerializedName("DisplayBrightness")
    val displayBrightness: Int? = null,
    @SerializedName("Error")
    val error: Int? = null,
    @SerializedName("FanSpeed")
    val fanSpeed: Int? = null,
    @SerializedName("FilterControl")
    val filterControl: Int? = null,
    @SerializedName("HumiditySetting")
    val humiditySetting: Int? = null,
    @SerializedName("IndoorHumidity")
    val indoorHumidity: Int? = null,
    @SerializedName("Ion")
    val ion: Int? = null,
    @SerializedName("KeypadLock")
    val keypadLock: Int? = null,
    @SerializedName("MildewProof")
    val mildewProof: Int? = null,
    @SerializedName("Mode")
    val mode: Int? = null,
    @SerializedName("Model")
    val model: String? = "",
    @SerializedName("PM25")
    val pM25: Int? = null,
    @SerializedName("PowerConsumption")
    val powerConsumption: Int? = null,
    @SerializedName("ReceiveTimestamp")
    val receiveTimestamp: Int? = null,
    @SerializedName("RequestTimestamp")
    val requestTimestamp: Int? = null,
    @SerializedName("SaaControlTone")
    val saaControlTone: Int? = null,
    @SerializedName("SideAirOutlet")
    val sideAirOutlet: Int? = null,
    @SerializedName("SmellIndex")
    val smellIndex: Int? = null,
    @SerializedName("Switch")
    val switch: Int? = null,
    @SerializedName("TaiseiaError")
    val taiseiaError: Int? = null,
    @SerializedName("TankFullNotification")
    val tankFullNotification: Int? = null,
    @SerializedName("TimeToPowerOff")
    val timeToPowerOff: Int? = null,
    @SerializedName("Timestamp")
    val timestamp: Int? = null,
    @SerializedName("WiFiRSSI")
    val wiFiRSSI: Int? = null,
    @SerializedName("WiFiSSID")
    val wifiSSID: String = "",
    @SerializedName("FirmwareCode")
    val firmwareCode: Int? = null,
    @SerializedName("FirmwareId")
    val firmwareId: Int? = null,
    @SerializedName("FirmwareVersion")
    val firmwareVersion: String? = "",
    @SerializedName("AtmosphereLight")
    val atmosphereLight: Int? = null,
    @SerializedName("CleanSwitch")
    val cleanSwitch: Int? = null,
    @SerializedName("CleanNotification")
    val cleanNotification: Int? = null,
    @SerializedName("CleanStatus")
    val cleanStatus: Int? = null,
    @SerializedName("AirQualityIndex")
    var airQualityIndex: Int? = null
)

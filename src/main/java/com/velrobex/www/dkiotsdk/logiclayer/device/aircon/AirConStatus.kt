/*
 * Holds one air conditioner's state as a flat set of integer codes that Gson reads from, and can
 * write to, a JSON object with PascalCase keys. Each key is tied to its Kotlin property by
 * @SerializedName, so renaming a property does not change the JSON it matches, but editing the
 * annotation string does. Every value is a nullable Int that defaults to null, which keeps a key
 * missing from the payload apart from one reported as 0. The class does no checks or unit
 * conversion, so the meaning and range of each code are fixed by whatever sends or reads the JSON.
 * Being a data class, it compares, hashes and copies by all of these properties together.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon

import com.google.gson.annotations.SerializedName

/**
 * Since every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor; Gson can use it, so keys absent from the JSON keep their null default rather than
 * being left unset. Gson writes val and var properties alike through reflection, so val only stops
 * Kotlin code from reassigning a field after parsing, while the var ones can be changed in place.
 * With Gson's default settings, null properties are left out when serializing, so an instance
 * built with only a few named arguments, such as AirConStatus(mode = 1), produces JSON holding
 * just the Mode key.
 */
data class AirConStatus(@SerializedName("CleanNotification") val cleanNotification: Int? = null,
                        @SerializedName("CleanStatus") val cleanStatus: Int? = null,
                        @SerializedName("CleanSwitch") val cleanSwitch: Int? = null,
                        @SerializedName("ControlTone") val controlTone: Int? = null,
                        @SerializedName("DeviceType") val deviceType: Int? = null,
                        @SerializedName("Error") val error: Int? = null,
                        @SerializedName("FanSpeed") val fanSpeed: Int? = null,
                        @SerializedName("FilterElapsedHour") val filterElapsedHour: Int? = null,
                        @SerializedName("HorizontalWindDirectionSetting") val horizontalWindDirectionSetting: Int? = null,
                        @SerializedName("IndoorHumidity") val indoorHumidity: Int? = null,
                        @SerializedName("IndoorTemperature") val indoorTemperature: Int? = null,
                        @SerializedName("MildewProof") val mildewProof: Int? = null,
                        @SerializedName("Mode") val mode: Int? = null,
                        @SerializedName("Moisturizing") val moisturizing: Int? = null,
                        @SerializedName("Panel") val panel: Int? = null,
                        @SerializedName("PowerConsumption") val powerConsumption: Int? = null,
                        @SerializedName("PowerSaving") var powerSaving: Int? = null,
                        @SerializedName("QuickMode") var quickMode: Int? = null,
                        @SerializedName("ReceiveTimestamp") val receiveTimestamp: Int? = null,
                        @SerializedName("RequestTimestamp") val requestTimestamp: Int? = null,
                        @SerializedName("SleepModeRemainingTime") val sleepModeRemainingTime: Int? = null,
                        @SerializedName("Switch") val switch: Int? = null,
                        @SerializedName("TaiseiaError") val taiseiaError: Int? = null,
                        @SerializedName("TemperatureSetting") val temperatureSetting: Int? = null,
                        @SerializedName("Timestamp") val timestamp: Int? = null,
                        @SerializedName("VerticalWindDirectionSwitch") val verticalWindDirectionSwitch: Int? = null,
                        @SerializedName("AirPurifier") val airPurifier: Int? = null,
                        @SerializedName("OutdoorCleanSwitch") var outdoorCleanSwitch: Int? = null,
                        @SerializedName("ApparentFeel")  var apparentFeel: Int? = null,
                        @SerializedName("CleanProcedureConfig") var cleanProcedureConfig: Int? = null,
                        @SerializedName("CleanFilterNotification") var cleanFilterNotification: Int? = null,
                        @SerializedName("VerticalWindDirectionSetting") var verticalWindDirectionSetting: Int? = null,
                        @SerializedName("Ion") var ion: Int? = null,
                        @SerializedName("ScheduleOn") var scheduleOn: Int? = null,
                        @SerializedName("ScheduleOff") var scheduleOff: Int? = null,
                        @SerializedName("SmartSleepModeRemainingTime") var smartSleepModeRemainingTime: Int? = null,
                        @SerializedName("AntiMoldNotification") var antiMoldNotification: Int? = null,
                        @SerializedName("AntiMoldMode") var antiMoldMode: Int? = null,
                        @SerializedName("AntiMoldSwitch") var antiMoldSwitch: Int? = null,
                        @SerializedName("AntiMoldRemainingTime") var antiMoldRemainingTime: Int? = null,
                        @SerializedName("CleanRemainingTime") var cleanRemainingTime: Int? = null,
                        @SerializedName("PM25") var PM25: Int? = null,
                        @SerializedName("TemperatureSettingPrecise") var temperatureSettingPrecise: Int? = null,
                        @SerializedName("TemperatureAdaptSetting") var temperatureAdaptSetting: Int? = null,
                        @SerializedName("IndoorTemperaturePrecise") var indoorTemperaturePrecise: Int? = null,
                        @SerializedName("RemoteControlProhibit") var remoteControlProhibit: Int? = null,
                        @SerializedName("CoolTempBottomLimit") var coolTempBottomLimit: Int? = null,
                        @SerializedName("HeatTempTopLimit") var heatTempTopLimit: Int? = null,
                        @SerializedName("AirQualityIndex") var airQualityIndex: Int? = null,
                        @SerializedName("AutoFanSupport") var autoFanSupport: Int? = null,
                        @SerializedName("PowerLimit") var powerLimit: Int? = null)

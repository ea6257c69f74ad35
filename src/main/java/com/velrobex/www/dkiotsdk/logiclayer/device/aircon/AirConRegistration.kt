package com.velrobex.www.dkiotsdk.logiclayer.device.aircon

import com.google.gson.annotations.SerializedName

/**
 * A field represented the Aircon registered parameters.
 */
data class AirConRegistration (
    @SerializedName("CleanNotification")
    val cleanNotification: Int? = null,

    @SerializedName("CleanFilterNotification")
    val cleanFilterNotification: Int? = null,

    @SerializedName("CleanProcedureConfig")
    val cleanProcedureConfig: Int? = null,

    @SerializedName("CleanStatus")
    val cleanStatus: Int? = null,

    @SerializedName("CleanSwitch")
    val cleanSwitch: Int? = null,

    @SerializedName("ControlTone")
    val controlTone: Int? = null,

    @SerializedName("DeviceType")
    val deviceType: Int? = null,

    @SerializedName("Error")
    val error: Int? = null,

    @SerializedName("FanSpeed")
    val fanSpeed: Int? = null,

    @SerializedName("FilterElapsedHour")
    val filterElapsedHour: Int? = null,

    @SerializedName("FindMe")
    val findMe: Int? = null,

    @SerializedName("FirmwareCode")
    val firmwareCode: Int? = null,

    @SerializedName("FirmwareId")
    val firmwareId: Int? = null,

    @SerializedName("FirmwareVersion")
    val firmwareVersion: String? = "",

    @SerializedName("HorizontalWindDirectionSetting")
    val horizontalWindDirectionSetting: Int? = null,

    @SerializedName("IndoorHumidity")
    val indoorHumidity: Int? = null,

    @SerializedName("IndoorTemperature")
    val indoorTemperature: Int? = null,

    @SerializedName("MildewProof")
    val mildewProof: Int? = null,

    @SerializedName("Mode")
    val mode: Int? = null,

    @SerializedName("Model")
    val model: String? = "",

    @SerializedName("Moisturizing")
    val moisturizing: Int? = null,

    @SerializedName("Panel")
    val panel: Int? = null,

    @SerializedName("ApparentFeel")
    val apparentFeel: Int? = null,

    @SerializedName("PowerConsumption")
    val powerConsumption: Int? = null,

    @SerializedName("PowerSaving")
    val powerSaving: Int? = null,

    @SerializedName("QuickMode")
    val quickMode: Int? = null,

    @SerializedName("RequestTimestamp")
    val requestTimestamp: Int? = null,

    @SerializedName("SleepModeRemainingTime")
    val sleepModeRemainingTime: Int? = null,

    @SerializedName("Switch")
    val switch: Int? = null,

    @SerializedName("AirPurifier")
    val airPurifier: Int? = null,

    @SerializedName("SystemTimestamp")
    val systemTimestamp: Int? = null,

    @SerializedName("TaiseiaError")
    val taiseiaError: Int? = null,

    @SerializedName("TemperatureSetting")
    val temperatureSetting: Int? = null,

    @SerializedName("Timestamp")
    val timestamp: Int? = null,

    @SerializedName("VerticalWindDirectionSwitch")
    val verticalWindDirectionSwitch: Int? = null,

    @SerializedName("VerticalWindDirectionSetting")
    val verticalWindDirectionSetting: Int? = null,

    @SerializedName("OutdoorCleanSwitch")
    var outdoorCleanSwitch: Int? = null,

    @SerializedName("ScheduleOn")
    var scheduleOn: Int? = null,

    @SerializedName("ScheduleOff")
    var scheduleOff: Int? = null,

    @SerializedName("Ion")
    var ion: Int? = null,

    @SerializedName("WiFiRSSI")
    val wiFiRSSI: Int? = null,

    @SerializedName("WiFiSSID")
    val wifiSSID: String = "",

    @SerializedName("SmartSleepModeRemainingTime")
    var smartSleepModeRemainingTime: Int? = null,

    @SerializedName("PM25")
    var pm25: Int? = null,

    @SerializedName("AntiMoldNotification")
    var antiMoldNotification: Int? = null,

    @SerializedName("AntiMoldMode")
    var antiMoldMode: Int? = null,

    @SerializedName("AntiMoldSwitch")
    var antiMoldSwitch: Int? = null,

    @SerializedName("AntiMoldRemainingTime")
    var antiMoldRemainingTime: Int? = null,

    @SerializedName("CleanRemainingTime")
    var cleanRemainingTime: Int? = null,

    @SerializedName("CleanProcedureSupport")
    var cleanProcedureSupport: Int? = null,

    @SerializedName("TemperatureStep")
    var temperatureStep: Int? = 1,

    @SerializedName("TemperatureSettingPrecise")
    var temperatureSettingPrecise: Int? = null,

    @SerializedName("TemperatureAdaptSetting")
    var temperatureAdaptSetting: Int? = null,

    @SerializedName("IndoorTemperaturePrecise")
    var indoorTemperaturePrecise: Int? = null,

    @SerializedName("RemoteControlProhibit")
    var remoteControlProhibit: Int? = null,

    @SerializedName("CoolTempBottomLimit")
    var coolTempBottomLimit: Int? = null,

    @SerializedName("HeatTempTopLimit")
    var heatTempTopLimit: Int? = null,

    @SerializedName("AirQualityIndex")
    var airQualityIndex: Int? = null,

    @SerializedName("AutoFanSupport")
    var autoFanSupport: Int? = null,

    @SerializedName("PowerLimit")
    var powerLimit: Int? = null
)

/*
 * Holds an automation payload mapped by Gson: a thing name plus a nested Control block of integer
 * settings, each bound to a capitalized JSON key through @SerializedName.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.parser

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its field null rather
 * than zero.
 */
data class AutomationExecutionParser(
    @SerializedName("Control")
    var control: Control? = null,
    @SerializedName("ThingName")
    var thingName: String? = null
) {

    /**
     * Values are kept as raw Ints, with no range or meaning checked here.
     */
    data class Control(
        @SerializedName("BreathMode")
        var breathMode: Int? = null,
        @SerializedName("FunSpeed")
        var funSpeed: Int? = null,
        @SerializedName("Humidity")
        var humidity: Int? = null,
        @SerializedName("Mode")
        var mode: Int? = null,
        @SerializedName("Switch")
        var switch: Int? = null,
        @SerializedName("TemperatureSetting")
        var temperatureSetting: Int? = null,
        @SerializedName("TemperatureSettingPrecise")
        var temperatureSettingPrecise: Int? = null,
        @SerializedName("TemperatureAdaptSetting")
        var temperatureAdaptSetting: Int? = null
    )
}

/*
 * Gson data model for an automation rule that pairs one Condition with a list of Executions, each
 * aimed at a thing by name and carrying a Control payload. Each property's @SerializedName maps it
 * to a PascalCase JSON key, so renaming a Kotlin property leaves the wire format unchanged. Every
 * constructor parameter has a default, so Kotlin emits a no-argument constructor; Gson uses it,
 * and keys absent from the JSON keep these defaults.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * A new instance has a null automationID, an empty name, a zero conditionIndex and no executions;
 * the condition is always a fresh object rather than null.
 */
data class DKAWSAutomation (

    @SerializedName("AutomationID")
    var automationID: String? = null,
    @SerializedName("AutomationName")
    var automationName: String? = "",
    @SerializedName("Condition")
    var condition: Condition = Condition(),
    @SerializedName("ConditionIndex")
    var conditionIndex:Int? = 0,
    @SerializedName("Executions")
    var executions: MutableList<Execution> = mutableListOf(),
    @SerializedName("ThingName")
    var thingName:String? = ""

){
    /**
     * Under Gson's default settings null fields are left out of the output, so only the Control
     * values and timestamp actually set appear in the serialized execution.
     */
    data class Execution(
        @SerializedName("Control")
        var control: Control = Control(),
        @SerializedName("ThingName")
        var thingName:String? = "",
        @SerializedName("Timestamp")
        var timestamp:Int? = null
    ){
        /**
         * Each setting is an independent nullable Int, so setting fanSpeed alone serializes only
         * the FanSpeed key. The humidity property maps to the HumiditySetting key, unlike
         * Status.humidity.
         */
        data class Control (
            @SerializedName("Switch")
            var switch: Int? = null,
            @SerializedName("Mode")
            var mode: Int? = null,
            @SerializedName("TemperatureSetting")
            var temperatureSetting: Int? = null,
            @SerializedName("TemperatureSettingPrecise")
            var temperatureSettingPrecise: Int? = null,
            @SerializedName("TemperatureAdaptSetting")
            var temperatureAdaptSetting: Int? = null,
            @SerializedName("BreathMode")
            var breathMode: Int? = null,
            @SerializedName("FanSpeed")
            var fanSpeed: Int? = null,
            @SerializedName("HumiditySetting")
            var humidity: Int? = null,
            @SerializedName("CleanSwitch")
            var cleanSwitch: Int? = null
        )
    }

    /**
     * Enable defaults to false and type to an empty string. The block properties (geofencing,
     * period, schedule, scheduleOneShot, status) are all nullable, and nothing in this model
     * chooses among them.
     */
    data class Condition(
        @SerializedName("Enable")
        var enable: Boolean = false,
        @SerializedName("Geofencing")
        var geofencing: Geofencing? = null,
        @SerializedName("Logical")
        var logical: String? = null,
        @SerializedName("Period")
        var period: Period? = null,
        @SerializedName("Schedule")
        var schedule: Schedule? = null,
        @SerializedName("ScheduleOneShot")
        var scheduleOneShot: ScheduleOneShot? = null,
        @SerializedName("Status")
        var status: Status? = null,
        @SerializedName("Timestamp")
        var timestamp: Int? = null,
        @SerializedName("Type")
        var type: String = ""
    ){

        /**
         * Reuses the Switch, Mode, BreathMode, FanSpeed and TemperatureSetting keys from Control
         * and adds reading-style fields, all nullable Ints.
         */
        data class Status(
                @SerializedName("Switch")
                var switch: Int? = null,
                @SerializedName("Mode")
                var mode: Int? = null,
                @SerializedName("BreathMode")
                var breathMode: Int? = null,
                @SerializedName("FanSpeed")
                var fanSpeed: Int? = null,
                @SerializedName("TemperatureSetting")
                var temperatureSetting: Int? = null,
                @SerializedName("IndoorTemperature")
                var indoorTemperature: Int? = null,
                @SerializedName("IndoorTemperaturePrecise")
                var indoorTemperaturePrecise: Int? = null,
                @SerializedName("Temperature")
                var temperature: Int? = null,
                @SerializedName("Humidity")
                var humidity: Int? = null,
                @SerializedName("IndoorHumidity")
                var indoorHumidity: Int? = null,
                @SerializedName("PM25")
                var PM25: Int? = null,
                @SerializedName("TVOC")
                var TVOC: Int? = null,
                @SerializedName("CO2")
                var CO2: Int? = null
        )

        /**
         * Both lists are nullable, so an explicit JSON null replaces the empty-list default
         * instead of keeping it.
         */
        data class Schedule(
                @SerializedName("Days")
                var days: List<Int>? = listOf(),
                @SerializedName("SetTimestamp")
                var setTimestamp: Int? = 0,
                @SerializedName("Time")
                var time: List<Int>? = listOf()
        )

        /**
         * Start and end are Int lists like Schedule.time; not is a nullable flag that defaults to
         * false.
         */
        data class Period(
                @SerializedName("Days")
                var days: List<Int>? = listOf(),
                @SerializedName("End")
                var end: List<Int>? = listOf(),
                @SerializedName("Not")
                var not: Boolean? = false,
                @SerializedName("Start")
                var start: List<Int>? = listOf()
        )

        /**
         * Coordinates are Doubles defaulting to 0.0, so an unset region deserializes to latitude
         * 0.0, longitude 0.0 rather than null.
         */
        data class Geofencing(
                @SerializedName("Arrive")
                var arrive: Int? = 0,
                @SerializedName("Latitude")
                var latitude: Double? = 0.0,
                @SerializedName("Leave")
                var leave: Int? = 0,
                @SerializedName("Longitude")
                var longitude: Double? = 0.0,
                @SerializedName("RegionId")
                var regionId: String? = "",
                @SerializedName("TimeZone")
                var timeZone: String? = ""
        )

        /**
         * This timestamp is a Long while every other Timestamp here is an Int, so only this field
         * holds values above Int.MAX_VALUE, 2147483647.
         */
        data class ScheduleOneShot(
                @SerializedName("Timestamp")
                var timestamp: Long? = 0
        )

    }
}

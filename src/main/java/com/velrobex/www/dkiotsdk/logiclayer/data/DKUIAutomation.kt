/*
 * Holds one automation rule as a tree of Gson-mapped data classes: a top-level record names the
 * automation and its thing, and carries one Condition and a list of Executions. Each
 * @SerializedName ties a Kotlin property to a capitalized JSON key, so a property can be renamed
 * freely, but changing an annotation string changes the JSON format. Every field is nullable with
 * a null default, so a key missing from the JSON leaves its field null and callers must
 * null-check.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

data class DKUIAutomation(
    @SerializedName("AutomationName")
    var automationName: String? = null,

    @SerializedName("Condition")
    var condition: Condition? = null,

    @SerializedName("Executions")
    var executions: List<Execution>? = null,

    @SerializedName("ThingName")
    var thingName: String? = null
) {

    /**
     * Holds every trigger kind side by side; nothing here checks that only one is set, and Type
     * and Logical stay unvalidated strings.
     */
    data class Condition(
        @SerializedName("Enable")
        var enable: Boolean? = null,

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
        var type: String? = null
    ) {

        data class ScheduleOneShot(
            @SerializedName("Timestamp")
            var timestamp: Int? = null
        )

        /**
         * Days and Time are raw integer lists copied from JSON; their length and order are not
         * checked.
         */
        data class Schedule(
            @SerializedName("Days")
            var days: List<Int>? = null,

            @SerializedName("SetTimestamp")
            var setTimestamp: Int? = null,

            @SerializedName("Time")
            var time: List<Int>? = null
        )

        data class Geofencing(
            @SerializedName("Arrive")
            var arrive: Int? = null,

            @SerializedName("Latitude")
            var latitude: Double? = null,

            @SerializedName("Leave")
            var leave: Int? = null,

            @SerializedName("Longitude")
            var longitude: Double? = null,

            @SerializedName("RegionId")
            var regionId: String? = null,

            @SerializedName("TimeZone")
            var timeZone: String? = null
        )

        /**
         * Not is a nullable Boolean, so an omitted key gives null, which callers must tell apart
         * from false.
         */
        data class Period(
            @SerializedName("Days")
            var days: List<Int>? = null,
            @SerializedName("End")
            var end: List<Int>? = null,
            @SerializedName("Not")
            var not: Boolean? = null,
            @SerializedName("Start")
            var start: List<Int>? = null
        )

        data class Status(
            @SerializedName("Switch")
            var switch: Int? = null
        )
    }

    /**
     * Each Execution names its own ThingName, separate from the automation's top-level thingName.
     */
    data class Execution(
        @SerializedName("Control")
        var control: Control? = null,

        @SerializedName("ThingName")
        var thingName: String? = null,

        @SerializedName("Timestamp")
        var timestamp: Int? = null
    ) {

        /**
         * Control has the same shape as Condition.Status, but the two are distinct classes and
         * cannot be swapped in code.
         */
        data class Control(
            @SerializedName("Switch")
            var switch: Int? = null
        )
    }
}

/*
 * Holds a thing's smart sleep settings, which Gson maps from PascalCase JSON keys through
 * @SerializedName. The outer class wraps a mode made of three stages, a remaining-time record and
 * a panel value. Every field is nullable and defaults to null, so a key missing from the JSON
 * leaves its field null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

data class DKAWSSmartSleep(
    @SerializedName("SmartSleepMode")
    var smartSleepMode: SmartSleepMode? = null,
    @SerializedName("ThingName")
    var thingName: String? = null
) {
    data class SmartSleepMode(
        @SerializedName("Stage1")
        var stage1: Stage? = null,
        @SerializedName("Stage2")
        var stage2: Stage? = null,
        @SerializedName("Stage3")
        var stage3: Stage? = null,
        @SerializedName("RemainingTime")
        var remainingTime: RemainingTime? = null,
        @SerializedName("Panel")
        var panel: Int? = null
    ) {
        /**
         * Each stage holds a degrees offset, a duration in minutes and a fan speed, and any of
         * these may be absent.
         */
        data class Stage(
            @SerializedName("DegreesOffset")
            var degreesOffset: Double? = null,
            @SerializedName("DurationMinute")
            var durationMinute: Int? = null,
            @SerializedName("FanSpeed")
            var fanSpeed: Int? = null
        )

        data class RemainingTime(
            @SerializedName("Minute")
            var minute: Int? = null,
            @SerializedName("Timestamp")
            var timestamp: Long? = null
        )
    }
}

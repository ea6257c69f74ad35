/*
 * Models the Smart Sleep V2 request as three fan stages plus remaining time and a panel value.
 * Every field defaults to null, and Gson leaves null fields out of the JSON by default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * @Description Smart Sleep V2
 */
data class DKAWSSmartSleepV2RequestData(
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
     * One sleep stage with an offset, a duration and a fan speed.
     */
    data class Stage(
        @SerializedName("Offset")
        var offset: Double? = null,
        @SerializedName("Duration")
        var duration: Int? = null,
        @SerializedName("FanSpeed")
        var fanSpeed: Int? = null
    )

    /**
     * Remaining time, held as a minute count and as a Long timestamp.
     */
    data class RemainingTime(
        @SerializedName("Minute")
        var minute: Int? = null,
        @SerializedName("Timestamp")
        var timestamp: Long? = null
    )
}

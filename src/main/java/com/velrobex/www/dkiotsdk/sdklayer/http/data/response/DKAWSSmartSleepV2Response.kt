/*
 * Holds a smart-sleep reply parsed by Gson: three Stage blocks, a RemainingTime block and a Panel
 * integer, each bound to its capitalised JSON key through @SerializedName.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class DKAWSSmartSleepV2Response(@SerializedName("Stage1") var stage1: Stage? = null,
                                     @SerializedName("Stage2") var stage2: Stage? = null,
                                     @SerializedName("Stage3") var stage3: Stage? = null,
                                     @SerializedName("RemainingTime") var remainingTime: RemainingTime? = null,
                                     @SerializedName("Panel") var panel: Int? = null) {

    data class Stage(@SerializedName("Offset") var offset: Double? = null,
                     @SerializedName("Duration") var duration: Int? = null,
                     @SerializedName("FanSpeed") var fanSpeed: Int? = null)

    /**
     * All fields default to null, so a key absent from the JSON stays null rather than zero, and
     * callers must null-check minute and timestamp before use.
     */
    data class RemainingTime(@SerializedName("Minute") var minute: Int? = null,
                             @SerializedName("Timestamp") var timestamp: Long? = null)
}

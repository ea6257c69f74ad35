/*
 * Maps a three-stage sleep setting from the JSON keys Stage1 to Stage3. Each Stage holds an
 * optional duration, fan speed and fractional offset, and any of them may be null.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.parser

import com.google.gson.annotations.SerializedName

data class SmartSleepParser(
    @SerializedName("Stage1")
    val stage1: Stage?,
    @SerializedName("Stage2")
    val stage2: Stage?,
    @SerializedName("Stage3")
    val stage3: Stage?
) {

    data class Stage(
        @SerializedName("Duration")
        val duration: Int?,

        @SerializedName("FanSpeed")
        val fanSpeed: Int?,

        @SerializedName("Offset")
        val offset: Double?
    )
}

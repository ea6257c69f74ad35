/*
 * Gson-mapped holder for one year of monthly integer lists, keyed in the JSON by the month numbers
 * "1" through "12" plus "Year".
 */
package com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data

import com.google.gson.annotations.SerializedName

/**
 * Each month list is nullable, so a month absent from the JSON comes through as null and must be
 * checked before use.
 */
data class MonthlyData(
        @SerializedName("1") val january: List<Int>?,
        @SerializedName("2") val february: List<Int>?,
        @SerializedName("3") val march: List<Int>?,
        @SerializedName("4") val april: List<Int>?,
        @SerializedName("5") val may: List<Int>?,
        @SerializedName("6") val june: List<Int>?,
        @SerializedName("7") val july: List<Int>?,
        @SerializedName("8") val august: List<Int>?,
        @SerializedName("9") val september: List<Int>?,
        @SerializedName("10") val october: List<Int>?,
        @SerializedName("11") val november: List<Int>?,
        @SerializedName("12") val december: List<Int>?,
        @SerializedName("Year") val year: Int
)

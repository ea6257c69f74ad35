/*
 * Gson-mapped report of one thing's electricity statistics. It holds power and operation figures
 * as lists of MonthlyData, an error code, and the request and report timestamps.
 */
package com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data

import com.google.gson.annotations.SerializedName

data class ElectricityStatisticReportData constructor(

        @SerializedName("ThingName") var thingName: String,
        @SerializedName("Power") val power: List<MonthlyData>,
        @SerializedName("Operation") val operation: List<MonthlyData>,
        @SerializedName("Error") val error: Int,
        @SerializedName("RequestTimestamp") val requestTimestamp: Long,
        @SerializedName("Timestamp") val timestamp: Long

)

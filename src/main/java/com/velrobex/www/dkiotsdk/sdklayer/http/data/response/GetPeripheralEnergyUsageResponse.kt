/*
 * Gson-mapped model of an energy usage response, made of a project id, a results block and a
 * status block. Results holds three integer fields, a Long timestamp and two lists, Operation and
 * Power. Each entry in those lists holds per-month float lists keyed by month number, plus a year
 * string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor that Gson uses. Keys
 * missing from the JSON keep those defaults, while an explicit JSON null still yields null, so
 * callers must handle both cases.
 */
data class GetPeripheralEnergyUsageResponse(
        @SerializedName("projectId")
        var projectId: Int? = 0,
        @SerializedName("results")
        var results: Results? = Results(),
        @SerializedName("status")
        var status: Status? = Status()
) {
        /**
         * Operation and Power share the MonthlyData shape, so code that reads one list can read
         * the other the same way.
         */
        data class Results(
                @SerializedName("Error")
                var error: Int? = 0,
                @SerializedName("IndoorTerminal")
                var indoorTerminal: Int? = 0,
                @SerializedName("Operation")
                var operation: List<MonthlyData>? = listOf(),
                @SerializedName("OutdoorSystem")
                var outdoorSystem: Int? = 0,
                @SerializedName("Power")
                var power: List<MonthlyData>? = listOf(),
                @SerializedName("Timestamp")
                var timestamp: Long? = 0
        ) {
                /**
                 * JSON keys "1" to "12" map to month-named properties, so key "3" fills march.
                 * Each month holds a list of floats rather than a single value, and Year arrives
                 * as a string, not a number.
                 */
                data class MonthlyData(
                        @SerializedName("1")
                        var january: List<Float>? = listOf(),
                        @SerializedName("2")
                        var february: List<Float>? = listOf(),
                        @SerializedName("3")
                        var march: List<Float>? = listOf(),
                        @SerializedName("4")
                        var april: List<Float>? = listOf(),
                        @SerializedName("5")
                        var may: List<Float>? = listOf(),
                        @SerializedName("6")
                        var june: List<Float>? = listOf(),
                        @SerializedName("7")
                        var july: List<Float>? = listOf(),
                        @SerializedName("8")
                        var august: List<Float>? = listOf(),
                        @SerializedName("9")
                        var september: List<Float>? = listOf(),
                        @SerializedName("10")
                        var october: List<Float>? = listOf(),
                        @SerializedName("11")
                        var november: List<Float>? = listOf(),
                        @SerializedName("12")
                        var december: List<Float>? = listOf(),
                        @SerializedName("Year")
                        var year: String? = ""
                )
        }

        /**
         * This Status is its own nested type, distinct from GetSmartSleepModeResponse.Status even
         * though the fields match.
         */
        data class Status(
                @SerializedName("code")
                var code: Int? = 0,
                @SerializedName("error")
                var error: String? = ""
        )
}

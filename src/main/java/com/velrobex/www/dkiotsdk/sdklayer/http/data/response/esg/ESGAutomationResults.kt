/*
 * Holds one automation record as Gson maps it from JSON: identity fields, a nested Conditions
 * block and an Executions block whose peripheral entries stay raw. Every parameter has a default,
 * so Kotlin generates a no-argument constructor that Gson uses, and the defaults then fill absent
 * keys; an explicit JSON null still overrides them, which is why every property is nullable.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The data class that handles the automation response data.
 */
data class ESGAutomationResults(
    @SerializedName("AutomationID")
    val automationID: String? = "",
    @SerializedName("AutomationName")
    val automationName: String? = "",
    @SerializedName("AutomationType")
    val automationType: String? = "",
    @SerializedName("Conditions")
    val conditions: Conditions? = null,
    @SerializedName("Enable")
    val enable: Boolean? = false,
    @SerializedName("EndDuration")
    val endDuration: Int? = 0,
    @SerializedName("Executions")
    val executions: Executions? = null,
    @SerializedName("RegionId")
    val regionID: String? = "",
    @SerializedName("ThingName")
    val thingName: String? = ""
) {

    /**
     * Every field is optional, so one Conditions object can carry any mix of period, schedule,
     * one-shot and status criteria; the Logical string is stored unchanged and not checked here.
     */
    data class Conditions(
        @SerializedName("Logical")
        val logical: String? = null,
        @SerializedName("Period")
        val period: Period? = null,
        @SerializedName("PeripheralUID")
        val peripheralUID: String? = "",
        @SerializedName("RetriggerInterval")
        val retriggerInterval: Int? = null,
        @SerializedName("Schedule")
        val schedule: Schedule? = null,
        @SerializedName("ScheduleOneShot")
        val scheduleOneShot: ScheduleOneShot? = null,
        @SerializedName("Status")
        val status: List<Status>? = null
    ) {

        data class Period(
            @SerializedName("Days")
            val days: List<Int>? = emptyList(),
            @SerializedName("End")
            val end: List<Int>? = emptyList(),
            @SerializedName("Start")
            val start: List<Int>? = emptyList()
        )

        data class Schedule(
            @SerializedName("Days")
            val days: List<Int>? = emptyList(),
            @SerializedName("Time")
            val time: List<Int>? = emptyList()
        )

        data class ScheduleOneShot(
            @SerializedName("Timestamp")
            val timestamp: Int? = 0
        )

        /**
         * No parameter has a default, so Gson gets no no-argument constructor here and any key
         * absent from a status entry stays null; the properties are var, so callers can change
         * them after parsing.
         */
        data class Status(
            @SerializedName("Equation")
            var equation: String?,
            @SerializedName("CleanFilter_Read")
            var cleanFilterRead: Int?,
            @SerializedName("FanSpeed_Read")
            var fanSpeedRead: Int?,
            @SerializedName("Mode_Read")
            var modeRead: Int?,
            @SerializedName("Switch_Read")
            var switchRead: Int?,
            @SerializedName("TargetTemperature_Read")
            var targetTemperatureRead: Int?,
            @SerializedName("WindDirection_Read")
            var windDirectionRead: Int?,
            @SerializedName("IndoorTemperature_Read")
            var indoorTemperatureRead: Int?
        )
    }

    /**
     * A missing PeripheralExecution key yields an empty PeripheralExecution instead of null.
     */
    data class Executions(
        @SerializedName("PeripheralExecution")
        val peripheralExecution: PeripheralExecution? = PeripheralExecution()
    ) {

        /**
         * Peripheral entries stay untyped JsonElement values, so each caller must inspect or
         * deserialize them itself.
         */
        data class PeripheralExecution(
            @SerializedName("PeripheralList")
            val peripheralList: List<JsonElement>? = emptyList()
        )
    }
}

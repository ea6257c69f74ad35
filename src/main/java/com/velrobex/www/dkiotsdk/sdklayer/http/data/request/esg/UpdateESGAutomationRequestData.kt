/*
 * Gson request body for updating an automation: its identity and enable flag, the conditions that
 * trigger it and the peripheral executions it runs. Each nested data class mirrors one JSON
 * object, and @SerializedName maps the camelCase properties to the PascalCase keys the request
 * uses.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Only automationID defaults to null. Conditions and Executions start as fresh empty instances, so
 * a newly built request carries empty nested objects rather than nulls.
 */
data class UpdateESGAutomationRequestData(
    @SerializedName("AutomationID") var automationID: String? = null,
    @SerializedName("AutomationName") var automationName: String? = "",
    @SerializedName("AutomationType") var automationType: String? = "",
    @SerializedName("Conditions") var conditions: Conditions? = Conditions(),
    @SerializedName("Enable") var enable: Boolean? = false,
    @SerializedName("EndDuration") var endDuration: Int? = 0,
    @SerializedName("Executions") var executions: Executions? = Executions(),
    @SerializedName("RegionId") var regionId: String? = "",
    @SerializedName("ThingName") var thingName: String? = ""
) {
    /**
     * Period, Schedule, ScheduleOneShot and the Status list all start as empty instances or an
     * empty list, so callers can fill in just the parts they need.
     */
    data class Conditions(
        @SerializedName("Logical") var logical: String? = null,
        @SerializedName("Period") var period: Period? = Period(),
        @SerializedName("PeripheralUID") var peripheralUID: String? = null,
        @SerializedName("RetriggerInterval") var retriggerInterval: Int? = null,
        @SerializedName("Schedule") var schedule: Schedule? = Schedule(),
        @SerializedName("ScheduleOneShot") var scheduleOneShot: ScheduleOneShot? = ScheduleOneShot(),
        @SerializedName("Status") var status: MutableList<Status?>? = mutableListOf()
    ) {
        data class Period(
            @SerializedName("Days") var days: List<Int?>? = listOf(),
            @SerializedName("End") var end: List<Int?>? = listOf(),
            @SerializedName("Start") var start: List<Int?>? = listOf()
        )

        data class Schedule(
            @SerializedName("Days") var days: List<Int?>? = listOf(),
            @SerializedName("Time") var time: List<Int?>? = listOf()
        )

        /**
         * The timestamp is stored as an Int and defaults to 0.
         */
        data class ScheduleOneShot(
            @SerializedName("Timestamp") var timestamp: Int? = 0
        )

        /**
         * Only equation has a default ("="), so every constructor call must pass all seven _Read
         * values explicitly, even when they are null.
         */
        data class Status(
            @SerializedName("Equation") var equation: String? = "=",
            @SerializedName("CleanFilter_Read") var cleanFilterRead: Int?,
            @SerializedName("FanSpeed_Read") var fanSpeedRead: Int?,
            @SerializedName("Mode_Read") var modeRead: Int?,
            @SerializedName("Switch_Read") var switchRead: Int?,
            @SerializedName("TargetTemperature_Read") var targetTemperatureRead: Int?,
            @SerializedName("WindDirection_Read") var windDirectionRead: Int?,
            @SerializedName("IndoorTemperature_Read") var indoorTemperatureRead: Int?
        )
    }

    data class Executions(
        @SerializedName("PeripheralExecution") var peripheralExecution: PeripheralExecution? = PeripheralExecution()
    ) {
        /**
         * peripheralList is a raw JsonElement, so this class does not check its shape, and Gson
         * writes whatever tree the caller supplies.
         */
        data class PeripheralExecution(
            @SerializedName("PeripheralList") var peripheralList: JsonElement? = null
        )
    }
}

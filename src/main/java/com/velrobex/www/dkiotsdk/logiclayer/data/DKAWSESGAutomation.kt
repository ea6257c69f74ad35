/*
 * Holds one automation record as data classes whose JSON keys are set by Gson's SerializedName
 * annotations: identity fields, trigger conditions, and executions that wrap a list of
 * ModbusExecutionPeripheral entries. Conditions group schedule, period, one-shot and status rules
 * under a logical operator. Executions nest as Executions, then PeripheralExecution, then the
 * peripheral list.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusExecutionPeripheral
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and a deserializer
 * that calls it keeps these defaults for keys missing from the input.
 */
data class DKAWSESGAutomation(

    @SerializedName("AutomationID")
    var automationID: String? = "",

    @SerializedName("AutomationName")
    var automationName: String? = "",

    @SerializedName("AutomationType")
    var automationType: String? = "",

    @SerializedName("Conditions")
    var conditions: Conditions? = null,

    @SerializedName("Enable")
    var enable: Boolean? = false,

    @SerializedName("EndDuration")
    var endDuration: Int? = 0,

    @SerializedName("Executions")
    var executions: Executions? = Executions(),

    @SerializedName("RegionId")
    var regionID: String? = "",

    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    /**
     * Unlike conditions, which defaults to null, a new automation gets this chain already built
     * down to an empty mutable list, so peripherals can be appended without null checks.
     */
    data class Executions(

        @SerializedName("PeripheralExecution")
        var peripheralExecution: PeripheralExecution? = PeripheralExecution()
    ) {
        data class PeripheralExecution(

            @SerializedName("PeripheralList")
            var peripheralList: MutableList<ModbusExecutionPeripheral?>? = arrayListOf()
        )
    }

    /**
     * Logical defaults to "AND" and retriggerInterval to 60; schedule, scheduleOneShot and period
     * default to null, while status defaults to an empty list.
     */
    data class Conditions(

        @SerializedName("Logical")
        var logical: String? = "AND",

        @SerializedName("Period")
        var period: Period? = null,

        @SerializedName("PeripheralUID")
        var peripheralUID: String? = "",

        @SerializedName("RetriggerInterval")
        var retriggerInterval: Int? = 60,

        @SerializedName("Schedule")
        var schedule: Schedule? = null,

        @SerializedName("ScheduleOneShot")
        var scheduleOneShot: ScheduleOneShot? = null,

        @SerializedName("Status")
        var status: List<Status>? = arrayListOf()
    ) {

        data class ScheduleOneShot(

            @SerializedName("Timestamp")
            var timestamp: Int? = 0
        )

        data class Schedule(

            @SerializedName("Days")
            var days: List<Int>? = emptyList(),

            @SerializedName("Time")
            var time: List<Int>? = emptyList()
        )

        data class Period(

            @SerializedName("Days")
            var days: List<Int>? = emptyList(),

            @SerializedName("End")
            var end: List<Int>? = emptyList(),

            @SerializedName("Start")
            var start: List<Int>? = emptyList()
        )

        /**
         * Unlike the other classes, no property has a default, so building one in code needs all
         * eight values, each of which may be null.
         */
        data class Status(

            @SerializedName("Equation")
            var equation: String?,

            @SerializedName("CleanFilter_Read")
            var cleanFilterRead: String?,

            @SerializedName("FanSpeed_Read")
            var fanSpeedRead: String?,

            @SerializedName("Mode_Read")
            var modeRead: String?,

            @SerializedName("Switch_Read")
            var switchRead: String?,

            @SerializedName("TargetTemperature_Read")
            var targetTemperatureRead: String?,

            @SerializedName("WindDirection_Read")
            var windDirectionRead: String?,

            @SerializedName("IndoorTemperature_Read")
            var indoorTemperatureRead: String?
        )
    }
}

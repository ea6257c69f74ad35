/*
 * Holds schedule settings read from JSON through Gson's @SerializedName keys and turns them into a
 * DKAWSAutomation for one thing. convertToDKAWSAutomation builds a schedule condition from the
 * weekdays and the hour and minute, and stamps it with the current time in seconds. It then adds
 * one execution for each control value that is present, and convertToAutomationWeek remaps the day
 * numbers along the way. The thing name passed in is set on the automation and on every execution.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.parser

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.annotations.SerializedName
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel

/**
 * Every field is nullable and defaults to null, so any key may be absent from the JSON; a null
 * field just drops the matching part of the result.
 */
data class AutomationParser(
    @SerializedName("automationId")
    var automationId: String? = null,
    @SerializedName("isTurnOn")
    var isTurnOn: Boolean? = null,
    @SerializedName("weeks")
    var weeks: List<Int>? = null,
    @SerializedName("hour")
    var hour: Int? = null,
    @SerializedName("min")
    var min: Int? = null,
    @SerializedName("timestamp")
    var timestamp: Int? = null,
    @SerializedName("actionDetail")
    var actionDetail: AutomationExecutionParser? = null
) {

    /**
     * Builds a new automation on each call and only reads the properties, so two calls give the
     * same content apart from setTimestamp.
     */
    fun convertToDKAWSAutomation(executionThingName: String): DKAWSAutomation {
        val schedule = DKAWSAutomation.Condition.Schedule()
        schedule.days = convertToAutomationWeek(weeks)

        // 设置小时和分钟。
        if (hour != null && min != null) {
            // Time is a two-element list [hour, min], so hour 7 and min 30 give [7, 30]; if either
            // is missing, the schedule has no time at all.
            schedule.time = listOf(hour!!, min!!)
        } else {
            schedule.time = null
        }

        // 设置时间戳。
        schedule.setTimestamp = TimeUtility.getCurrentTimestampInSec().toInt()

        // 设置条件。
        val condition = DKAWSAutomation.Condition()
        condition.type = DKAutomationUIViewModel.AutomationConditionType.NONE.conditionType
        condition.enable = true
        condition.schedule = schedule

        // 设置执行。
        val executions = arrayListOf<DKAWSAutomation.Execution>()
        // Each value that is present becomes its own Execution, whose Control holds only that one
        // value. The list follows the order of these checks, and it stays empty when nothing is
        // set.
        if (null != isTurnOn) {
            val control = DKAWSAutomation.Execution.Control()
            // The switch value depends on the thing name as well as on the on/off flag.
            control.switch = PeripheralUtility.getPeripheralTypePowerValue(executionThingName, isTurnOn!!)

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.mode) {
            val control = DKAWSAutomation.Execution.Control()
            control.mode = actionDetail?.control?.mode

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        // The source field is spelled funSpeed; its value goes into the control's fanSpeed.
        if (null != actionDetail?.control?.funSpeed) {
            val control = DKAWSAutomation.Execution.Control()
            control.fanSpeed = actionDetail?.control?.funSpeed

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.temperatureSetting) {
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureSetting = actionDetail?.control?.temperatureSetting

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.temperatureAdaptSetting) {
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureAdaptSetting = actionDetail?.control?.temperatureAdaptSetting

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.temperatureSettingPrecise) {
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureSettingPrecise = actionDetail?.control?.temperatureSettingPrecise

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.humidity) {
            val control = DKAWSAutomation.Execution.Control()
            control.humidity = actionDetail?.control?.humidity

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }
        if (null != actionDetail?.control?.breathMode) {
            val control = DKAWSAutomation.Execution.Control()
            control.breathMode = actionDetail?.control?.breathMode

            val execution = DKAWSAutomation.Execution()
            execution.thingName = executionThingName
            execution.control = control
            executions.add(execution)
        }

        // 设置整个自动化任务的条件和执行。
        val automation = DKAWSAutomation()
        automation.automationID = automationId
        automation.thingName = executionThingName
        automation.condition = condition
        automation.executions = executions
        // The same fixed name is used whatever the input.
        automation.automationName = "ScheduleTimer"

        return automation
    }

    /// For AWS data model.
    ///
    /// `DKAutomation.condition.schedule.days`
    /// - parameter week: Array of 0..6 presenting Sunday to Saturday.
    /// - returns: 1..7 presenting Monday to Sunday.
    private fun convertToAutomationWeek(week: List<Int>?): List<Int>? {
        // Null days pass through as null, so schedule.days is left unset.
        if (week == null) return null

        val automationWeek = arrayListOf<Int>()
        week.forEach {
            // Only 0 is remapped, so [0, 1, 6] becomes [7, 1, 6]. Order and duplicates are kept,
            // and any other number is copied without a range check.
            if (it == 0)
                automationWeek.add(7) // 自动化流程中，每个星期表示为以下哪些整数：0..6: 星期日到星期六，1..7: 星期一到星期日。
            else
                automationWeek.add(it)
        }

        return automationWeek
    }
}

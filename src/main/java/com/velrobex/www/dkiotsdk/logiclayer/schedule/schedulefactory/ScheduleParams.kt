/*
 * Gathers everything that describes one schedule; a new instance is disabled, with empty
 * identifiers and empty conditions and executions.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory

class ScheduleParams(
    var thingName: String = "",
    var scheduleID: String = "",
    var scheduleEnable: Boolean = false,
    var condition: DKScheduleConditions = DKScheduleConditions(),
    var executions: DKScheduleExecutions = DKScheduleExecutions()
)

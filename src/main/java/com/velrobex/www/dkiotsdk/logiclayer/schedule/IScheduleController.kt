/*
 * Declares the schedule operations: listing all schedules or those for one thing, and adding,
 * updating or deleting one. Add and update declare JSONException because building their request
 * bodies can fail.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.ScheduleParams
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONException

interface IScheduleController {

    fun getAllSchedule(
        callback: DKAWSListener<DKResult>
    )

    fun getScheduleByThingName(
        thingName: String,
        callback: DKAWSListener<DKResult>
    )

    @Throws(JSONException::class)
    fun addSchedule(
        params: ScheduleParams,
        callback: DKAWSListener<DKResult>
    )

    @Throws(JSONException::class)
    fun updateSchedule(
        params: ScheduleParams,
        callback: DKAWSListener<DKResult>
    )

    fun deleteSchedule(
        thingName: String,
        scheduleId: String,
        callback: DKAWSListener<DKResult>
    )

}

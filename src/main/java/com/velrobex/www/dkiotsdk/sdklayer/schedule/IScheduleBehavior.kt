/*
 * Declares the four schedule operations; each reports its outcome later through a DKAWSListener of
 * DKResult rather than a return value, and Schedule and ScheduleManager implement it.
 */
package com.velrobex.www.dkiotsdk.sdklayer.schedule

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

import org.json.JSONObject

interface IScheduleBehavior {
    fun getAllSchedule(callback: DKAWSListener<DKResult>)
    fun addSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>)
    fun updateSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>)
    fun deleteSchedule(thingName: String, scheduleId: String, callback: DKAWSListener<DKResult>)
}

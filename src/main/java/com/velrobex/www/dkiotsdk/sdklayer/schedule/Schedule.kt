/*
 * Exposes schedule operations as a singleton whose every method passes its arguments unchanged to
 * ScheduleManager, so callers get the manager's asynchronous callback behavior through this entry
 * point.
 */
package com.velrobex.www.dkiotsdk.sdklayer.schedule

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

import org.json.JSONObject

object Schedule : IScheduleBehavior {
    /**
     * Returns at once; the callback fires later from a background coroutine.
     */
    override fun getAllSchedule(callback: DKAWSListener<DKResult>) = ScheduleManager.getAllSchedule(callback)

    override fun addSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>) = ScheduleManager.addSchedule(scheduleRequest, callback)

    override fun updateSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>) = ScheduleManager.updateSchedule(scheduleRequest, callback)

    override fun deleteSchedule(thingName: String, scheduleId: String, callback: DKAWSListener<DKResult>) = ScheduleManager.deleteSchedule(thingName, scheduleId, callback)
}

/*
 * Converts one schedule entry from the get-all-schedules response into a ScheduleParams for the
 * given thing, filling a fresh DKScheduleConditions and DKScheduleExecutions along the way. Each
 * section of the response may be absent: a missing list leaves the matching list empty, and a
 * missing or short time list leaves the hour and minute at zero.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule

import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleExecutions
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.ScheduleParams
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllScheduleResponse

object ScheduleUtility {

    fun convertScheduleToParams(thingName: String, scheduleData: GetAllScheduleResponse.Results.ThingName.Schedule): ScheduleParams {
        val params = ScheduleParams()
        val conditions = DKScheduleConditions()
        val executions = DKScheduleExecutions()

        // condition
        scheduleData.conditions?.days?.forEach { day ->
            DKScheduleConditions.Days.getDayFromValue(day?.toInt() ?: -1)?.let {
                conditions.days.add(it)
            }
        }

        val size = scheduleData.conditions?.time?.size ?: 0
        // Index 0 is read as the hour and index 1 as the minute, so [7, 30] gives 07:30; extra
        // entries are ignored and a null in either slot throws.
        if (size >= 2) {
            conditions.timeHourIn24 = scheduleData.conditions?.time!![0]!!
            conditions.timeMin = scheduleData.conditions?.time!![1]!!
        }

        // executions
        scheduleData.executions?.sceneIdList?.forEach { sceneId ->
            val theSceneId = DKScheduleExecutions.SceneId()
            // A null scene entry or field becomes an empty string rather than being skipped.
            theSceneId.sceneID = sceneId?.sceneID?: ""
            theSceneId.roomID = sceneId?.roomID?: ""

            executions.sceneIdList.add(theSceneId)
        }

        scheduleData.executions?.sceneGroupIdList?.forEach { sceneGroupId ->
            executions.sceneGroupIdList.add(sceneGroupId.toString())
        }

        scheduleData.executions?.roomIdList?.forEach { roomId ->
            val theRoomId = DKScheduleExecutions.RoomId()
            theRoomId.RoomID = roomId?.roomID?: ""
            theRoomId.Switch = roomId?.switch?: ""
            theRoomId.Favorite = roomId?.favorite?: ""

            executions.roomIdList.add(theRoomId)
        }

        // setup params
        params.thingName = thingName
        params.scheduleID = scheduleData.scheduleID.toString()
        params.condition = conditions
        params.executions = executions
        params.scheduleEnable = scheduleData.scheduleEnable

        return params
    }
}

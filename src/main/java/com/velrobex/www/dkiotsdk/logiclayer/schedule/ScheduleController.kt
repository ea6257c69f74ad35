/*
 * Turns schedule parameters into JSON bodies and sends add, update and delete to a device over the
 * local mDNS path through DKMDNSController, relaying success and failure to the caller's callback.
 * Each of those three takes that path when MDNSRepository reports mDNS enabled and the target
 * thing online. Listing all schedules goes to DKIoTClient.schedule, with the caller's callback
 * passed directly. Add and update share convertParamsToRequestData, which maps ScheduleParams onto
 * an AddScheduleRequest, serializes it with Gson and strips empty execution lists.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.mdns.DKMDNSController
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.ScheduleParams
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

/**
 * DK Schedule Controller
 */

object ScheduleController : IScheduleController {

    override fun getAllSchedule(
        callback: DKAWSListener<DKResult>
    ) {
        DKIoTClient.schedule.getAllSchedule(callback)
    }

    override fun getScheduleByThingName(
        thingName: String,
        callback: DKAWSListener<DKResult>
    ) {
        DKMDNSController.getScheduleByThingName(thingName)
    }

    @Throws(JSONException::class)
    override fun addSchedule(
        params: ScheduleParams,
        callback: DKAWSListener<DKResult>
    ) {

        // Conversion runs before the mDNS check, so a JSONException from it reaches the caller
        // whatever the device state.
        val addRequestData = convertParamsToRequestData(params)

        if (MDNSRepository.isEnableMDNS() && MDNSRepository.isDeviceOnline(params.thingName)) {
            // Progress and list-end events stop here; only success and failure reach the caller.
            DKMDNSController.addSchedule(params.thingName, addRequestData, object: DKAWSListener<DKResult> {
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)

                    callback.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)

                    callback.onFailed(result)
                }
            })
        }
    }

    @Throws(JSONException::class)
    override fun updateSchedule(
        updateParams: ScheduleParams,
        callback: DKAWSListener<DKResult>
    ) {

        val requestData = convertParamsToRequestData(updateParams)
        // Update reuses the add body and adds only ScheduleID, so both requests share one field
        // layout.
        requestData.put("ScheduleID", updateParams.scheduleID)

        if (MDNSRepository.isEnableMDNS() && MDNSRepository.isDeviceOnline(updateParams.thingName)) {
            DKMDNSController.updateSchedule(updateParams.thingName, requestData, object: DKAWSListener<DKResult> {

                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)

                    callback.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)

                    callback.onFailed(result)
                }
            })
        }
    }

    override fun deleteSchedule(
        thingName: String,
        scheduleId: String,
        callback: DKAWSListener<DKResult>
    ) {

        // Delete needs no body conversion: the thing name and schedule ID are passed as they are.
        if (MDNSRepository.isEnableMDNS() && MDNSRepository.isDeviceOnline(thingName)) {
            DKMDNSController.deleteSchedule(thingName, scheduleId, object: DKAWSListener<DKResult> {

                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)

                    callback.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)

                    callback.onFailed(result)
                }
            })
        }
    }

    /**
     * Builds the request body in the layout of AddScheduleRequest. It throws JSONException if the
     * Gson output cannot be parsed or lacks the Executions object or any of its three arrays.
     */
    @Throws(JSONException::class)
    private fun convertParamsToRequestData(params: ScheduleParams): JSONObject {
        val conversionPojo = AddScheduleRequest()
        conversionPojo.thingName = params.thingName
        conversionPojo.scheduleEnable = params.scheduleEnable

        // Each day contributes its value property, in the order of params.condition.days.
        params.condition.days.forEach {
            conversionPojo.conditions.days.add(it.value)
        }
        // Time is a two-element list with the hour first and then the minute, so 18:30 becomes
        // [18, 30].
        conversionPojo.conditions.time.add(params.condition.timeHourIn24)
        conversionPojo.conditions.time.add(params.condition.timeMin)

        params.executions.sceneIdList.forEach {
            val sceneId = AddScheduleRequest.Executions.SceneId()
            sceneId.roomID = it.roomID
            sceneId.sceneID = it.sceneID
            // The safe call skips the add when sceneIdList is null.
            conversionPojo.executions.sceneIdList?.add(sceneId)
        }

        params.executions.sceneGroupIdList.forEach {
            conversionPojo.executions.sceneGroupIdList.add(it)
        }

        params.executions.roomIdList.forEach {
            // An entry with a non-blank Switch becomes a switch action, and its Favorite is
            // ignored. Otherwise it becomes a favorite action, so Switch "" or " " selects
            // Favorite.
            if (it.Switch.isNotBlank()) {
                val roomIdSwitch = AddScheduleRequest.Executions.RoomIdSwitch()
                roomIdSwitch.roomID = it.RoomID
                roomIdSwitch.`switch` = it.Switch
                conversionPojo.executions.roomIdList.add(roomIdSwitch)
            } else {
                val roomIdFavorite = AddScheduleRequest.Executions.RoomIdFavorite()
                roomIdFavorite.roomID = it.RoomID
                roomIdFavorite.favorite = it.Favorite
                conversionPojo.executions.roomIdList.add(roomIdFavorite)
            }
        }

        val addRequestData = JSONObject(Gson().toJson(conversionPojo))
        // Drop execution lists that ended up empty
        addRequestData.getJSONObject("Executions").apply {
            // getJSONArray throws if a key is absent, so all three lists must be serialized even
            // when empty. For example, with no scene groups only SceneGroupIdList is removed, and
            // the other two stay if they are filled.
            if (getJSONArray("RoomIdList").length() == 0) {
                remove("RoomIdList")
            }

            if (getJSONArray("SceneGroupIdList").length() == 0) {
                remove("SceneGroupIdList")
            }

            if (getJSONArray("SceneIdList").length() == 0) {
                remove("SceneIdList")
            }
        }

        return addRequestData
    }
}

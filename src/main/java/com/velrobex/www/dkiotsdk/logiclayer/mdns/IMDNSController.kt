/*
 * Declares the operations a local mDNS controller offers: starting and stopping discovery,
 * fetching device info, schedules and peripherals for a thing, and changing schedules, names and
 * scenes. Fetch methods return nothing, while changing methods report through a
 * DKAWSListener<DKResult> callback. The two methods that take a JSONObject may throw
 * JSONException.
 */
package com.velrobex.www.dkiotsdk.logiclayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONException
import org.json.JSONObject

interface IMDNSController {
    fun startMDNS()
    fun stopMDNS()
    fun getDeviceInfo(thingName: String)
    @Throws(JSONException::class)
    fun updateSchedule(thingName: String, jsonObject: JSONObject, callback: DKAWSListener<DKResult>)
    @Throws(JSONException::class)
    fun addSchedule(thingName: String, jsonObject: JSONObject, callback: DKAWSListener<DKResult>)
    fun deleteSchedule(thingName: String, scheduleId: String, callback: DKAWSListener<DKResult>)
    fun getScheduleByThingName(thingName: String)
    fun getAllPeripheral(thingName: String)
    fun renameThingName(thingName: String, customThingName: String, callback: DKAWSListener<DKResult>)
    fun deleteScene(thingName: String, roomId: String, sceneId: String, callback: DKAWSListener<DKResult>)
}

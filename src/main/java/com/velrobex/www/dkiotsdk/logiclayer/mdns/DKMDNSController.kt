/*
 * Sends local-network requests to devices found through mDNS, addressed by thing name. Each
 * request method stamps a fresh task ID from createTaskId and the current time in seconds. It then
 * looks up the device host in MDNSRepository by thing name and passes both to the matching MDNS
 * call. startMDNS initializes the repository, starts discovery and initializes the UDP controller.
 * stopMDNS cancels discoverJob and releases the manager, the repository and the UDP controller.
 */
package com.velrobex.www.dkiotsdk.logiclayer.mdns

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.sdklayer.mdns.DKMDNSManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.MDNS
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateDeviceInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject

object DKMDNSController : IMDNSController {
    // Each request gets a new, increasing task ID
    private var taskId = 1000L
    /**
     * Synchronized so that the increment and the read happen as one step, and two threads calling
     * together get distinct IDs. Starting from 1000, the first call returns 1001 and the next
     * returns 1002.
     */
    @Synchronized
    private fun createTaskId(): Long {
        this.taskId = taskId.plus(1L)
        return taskId
    }

    /**
     * Cancelled only in stopMDNS. The safe call lets stopping go ahead when this is null.
     */
    var discoverJob: Job? = null

    override fun startMDNS() {
        MDNSRepository.init()
        DKMDNSManager.startDiscover()
        DKMDNSUDPController.init()
    }

    override fun stopMDNS() {
        discoverJob?.cancel()
        DKMDNSManager.release()
        MDNSRepository.release()
        DKMDNSUDPController.release()
    }

    /**
     * Takes no callback and returns nothing, so the caller gets no result from this method itself.
     */
    override fun getDeviceInfo(thingName: String) {
        val getRequest = MDNSGetRequest()
        getRequest.apply {
            taskID = createTaskId()
            this.thingName = thingName
            timestamp = TimeUtility.getCurrentTimestampInSec()
        }
        MDNS.getDeviceInfo(MDNSRepository.getHostByThingName(thingName), getRequest)
    }

    override fun renameThingName(thingName: String, customThingName: String, callback: DKAWSListener<DKResult>) {
        val updateRequest = MDNSUpdateDeviceInfoRequest()
        updateRequest.apply {
            taskID = createTaskId()
            customDeviceName = customThingName
            this.thingName = thingName
            timestamp = TimeUtility.getCurrentTimestampInSec()
        }
        MDNS.renameThingName(MDNSRepository.getHostByThingName(thingName), updateRequest, callback)
    }

    override fun getAllPeripheral(thingName: String) {
        val getRequest = MDNSGetRequest()
        getRequest.apply {
            taskID = createTaskId()
            this.thingName = thingName
            timestamp = TimeUtility.getCurrentTimestampInSec()
        }
        MDNS.getAllPeripheral(MDNSRepository.getHostByThingName(thingName), getRequest)
    }

    override fun getScheduleByThingName(thingName: String) {
        val getRequest = MDNSGetRequest()
        getRequest.apply {
            taskID = createTaskId()
            this.thingName = thingName
            timestamp = TimeUtility.getCurrentTimestampInSec()
        }
        MDNS.getAllSchedule(MDNSRepository.getHostByThingName(thingName), getRequest)
    }

    @Throws(JSONException::class)
    override fun addSchedule(thingName: String, jsonObject: JSONObject, callback: DKAWSListener<DKResult>) {
        // Modifies the caller's JSONObject in place. put replaces any TaskID or Timestamp already
        // in it, so a reused object carries the newest values.
        jsonObject.put("TaskID", createTaskId())
        jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())
        MDNS.addSchedule(MDNSRepository.getHostByThingName(thingName), jsonObject, callback)
    }

    @Throws(JSONException::class)
    override fun updateSchedule(thingName: String, jsonObject: JSONObject, callback: DKAWSListener<DKResult>) {
        jsonObject.put("TaskID", createTaskId())
        jsonObject.put("Timestamp", TimeUtility.getCurrentTimestampInSec())
        MDNS.updateSchedule(MDNSRepository.getHostByThingName(thingName), jsonObject, callback)
    }

    override fun deleteSchedule(thingName: String, scheduleId: String, callback: DKAWSListener<DKResult>) {
        // Carries the schedule ID along with the usual task ID, thing name and timestamp.
        val deleteRequest = MDNSDeleteScheduleRequest()
        deleteRequest.apply {
            taskID = createTaskId()
            this.thingName = thingName
            timestamp = TimeUtility.getCurrentTimestampInSec()
            this.scheduleID = scheduleId
        }
        MDNS.deleteSchedule(MDNSRepository.getHostByThingName(thingName), deleteRequest, callback)

    }

    override fun deleteScene(thingName: String, roomId: String, sceneId: String, callback: DKAWSListener<DKResult>) {
    }
}

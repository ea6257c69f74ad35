/*
 * Routes device operations from the controller interface to the cloud device API, MQTT and the
 * local mDNS channel. Most methods pass straight through to DKIoTClient.device. removeThing,
 * renameThing and putSmartSleepMode wrap the caller's listener so that, after a successful HTTP
 * call, an MQTT notice goes out before the caller hears of success. The two control methods build
 * a JSON payload stamped with the current time in seconds and a task id from one shared counter.
 * The payload is then sent over local mDNS, MQTT or HTTP, depending on what is available. Firmware
 * update requests reuse the stored OTA URL unless it is within 30 minutes of expiring, in which
 * case the OTA list is fetched again to refresh it.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device

import android.util.Log
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTARequest
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPowerSaving
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConQuickMode
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.logiclayer.mdns.DKMDNSController
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SmartSleepRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.DKAWSSmartSleepV2Response
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllOTAResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.UpdateDeviceInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTDefine
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeviceController : IDeviceController {

    /**
     * Counter shared by both control methods and changed only through createTaskId, so the first
     * id handed out is 1001.
     */
    private var taskId: Long = 1000

    /**
     * Pre-increments and returns the new value, so successive calls give 1001, 1002, 1003 and so
     * on.
     */
    private fun createTaskId(): Long {
        return ++taskId
    }

    override fun addThingWithMACAddress(
        macAddress: String,
        deviceName: String,
        firmwareID: Int,
        deviceType: Int,
        latitude: Double,
        longitude: Double,
        regionId: String,
        groupId: String?,
        callback: DKAWSListener<DKResult>
    ) {
        // Pure pass-through: the caller's callback receives the cloud result unchanged, with no
        // MQTT or local follow-up.
        DKIoTClient.device.addThingWithMACAddress(
            macAddress,
            deviceName,
            firmwareID,
            deviceType,
            latitude,
            longitude,
            regionId,
            groupId,
            callback
        )
    }

    override fun addThingNewAPI(
        macAddress: String,
        deviceName: String,
        firmwareID: Int,
        deviceType: Int,
        homeID: String,
        roomID: String,
        latitude: Double,
        longitude: Double,
        callback: DKAWSListener<DKResult>
    ) {
        // Pass-through like addThingWithMACAddress, but the device is placed by home and room ids
        // instead of region and group.
        DKIoTClient.device.addThingNewAPI(
            macAddress,
            deviceName,
            firmwareID,
            deviceType,
            homeID,
            roomID,
            latitude,
            longitude,
            callback
        )
    }

    override fun removeThing(
        thingName: String,
        eraseHistoryImmediately: Boolean,
        regionId: String?,
        groupId: String?,
        callback: DKAWSListener<DKResult>
    ) {
        // takeIf turns both null and "" into null, so the cloud call gets either a real region or
        // group id or null, never an empty string.
        DKIoTClient.device.removeThing(thingName, eraseHistoryImmediately, regionId.takeIf { !it.isNullOrEmpty() }, groupId.takeIf { !it.isNullOrEmpty() }, object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // The MQTT removal notice is sent only after the HTTP call succeeds, and before
                // the caller's onSuccess. The failure path publishes nothing.
                DKIoTClient.getMQTT().publishThingRemove(thingName)

                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun renameThing(
        thingName: String,
        customDeviceName: String,
        callback: DKAWSListener<DKResult>
    ) {
        // With mDNS enabled the rename goes only over the local network; there is no fallback to
        // the cloud rename below.
        if (MDNSRepository.isEnableMDNS()) {
            if (MDNSRepository.isDeviceOnline(thingName)) {
                DKMDNSController.renameThingName(
                    thingName,
                    customDeviceName,
                    object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            callback.onSuccess(result)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            callback.onFailed(result)
                        }
                    }
                )
            } else {
                // The device is not reachable locally, so the caller gets an empty DKResult
                // without any request being made.
                callback.onFailed(DKResult())
            }
        } else {
            DKIoTClient.device.renameThing(
                thingName,
                customDeviceName,
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        // Relies on the rename call putting an UpdateDeviceInfoResponse in data;
                        // any other type throws ClassCastException here.
                        val response = result.data as UpdateDeviceInfoResponse
                        // The MQTT update is built from the server's returned values rather than
                        // from the arguments. Missing fields are sent as "" for text and 0.0 for
                        // coordinates.
                        DKIoTClient.getMQTT().publishThingUpdate(
                            thingName = response.results?.thingName ?: "",
                            customDeviceName = response.results?.customDeviceName ?: "",
                            timezone = response.results?.timeZone ?: "",
                            latitude = response.results?.geoLoc?.latitude?.toDouble() ?: 0.0,
                            longitude = response.results?.geoLoc?.longitude?.toDouble() ?: 0.0
                        )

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
     * withData must be a JSON array, because asJsonArray throws IllegalStateException otherwise.
     * Unlike controlThing, the task is not stored in DeviceControlRepository and there is no mDNS
     * or HTTP path.
     */
    override fun controlEndDevice(thingName: String, withData: JsonElement, command: Int): Long {
        val taskId = createTaskId()

        val peripheralList = withData.asJsonArray

        val payload = JsonObject()
        payload.addProperty(MQTTDefine.ControlCommandKey, command)
        payload.addProperty(MQTTDefine.ControlTimestampKey, TimeUtility.getCurrentTimestampInSec())
        payload.addProperty(MQTTDefine.ControlTaskIDKey, taskId)
        payload.add(MQTTDefine.ControlPeripheralListKey, peripheralList)

        // When MQTT is down the command is only logged, yet the task id is still consumed and
        // returned to the caller.
        if (MQTTManager.isMQTTConnected) {
            DKIoTClient.getMQTT().publishThingControl(thingName, payload)
        }else{
            Log.d("cacaca","controlEndDevice is not send.")
        }

        return taskId
    }

    override fun controlThing(
        thingName: String,
        withData: Any,
        condition: JsonObject?
    ): Long {
        val taskId = createTaskId()
        // Gson serializes withData into a JSON object whose property names become the payload
        // keys, for example "PowerSaving" or "QuickMode".
        val tmpAns = Gson().toJsonTree(withData).asJsonObject

        val payload = JsonObject()
        //set updated time & task id
        val currentTimestamp = TimeUtility.getCurrentTimestampInSec()
        val iterator = tmpAns.keySet().iterator()


        iterator.forEach {
            // Every property must be readable as an Int; a non-numeric value makes asInt throw and
            // aborts the whole call.
            val value = tmpAns.get(it).asInt
            //not update if the value is default
            if (value != MQTTDefine.ControlNonValue) {
                //check Power Saving status to ensure synchronization
                if (it == "PowerSaving" && value == AirConPowerSaving.On.value) {
                    // Switching PowerSaving on also clears QuickMode in the cached AirConStatus,
                    // and the QuickMode branch below does the reverse. This only happens when a
                    // cached device with an AirConStatus exists. If both are On in one request,
                    // whichever key is iterated later decides the cache.
                    val localDevice = DKPeripheralRepository.getAllDeviceHashMap()[thingName]
                    val localDeviceStatus = localDevice?.status
                    if (localDeviceStatus is AirConStatus) {
                        localDeviceStatus.powerSaving = AirConPowerSaving.On.value
                        localDeviceStatus.quickMode = AirConQuickMode.Off.value
                    }
                }
                if (it == "QuickMode" && value == AirConQuickMode.On.value) {
                    val localDevice = DKPeripheralRepository.getAllDeviceHashMap()[thingName]
                    val localDeviceStatus = localDevice?.status
                    if (localDeviceStatus is AirConStatus) {
                        localDeviceStatus.powerSaving = AirConPowerSaving.Off.value
                        localDeviceStatus.quickMode = AirConQuickMode.On.value
                    }
                }

                // Only values other than ControlNonValue reach the payload, so fields left at that
                // value are omitted from the command entirely.
                payload.addProperty(it, value)
            }

        }

        // addProperty replaces an existing key, so these values win over any same-named property
        // that came from withData.
        payload.addProperty(MQTTDefine.ControlTimestampKey, currentTimestamp)
        payload.addProperty(MQTTDefine.ControlTaskIDKey, taskId)
        // When given, the condition object is attached unchanged under its own key.
        condition?.let { payload.add(MQTTDefine.ControlConditionKey, it) }

        //store the task in locally
        val control = DKAWSControl()
        // The task record carries the same timestamp as the payload. It is stored, and
        // controlTaskStart is called, before any send, whichever transport is chosen below.
        control.timeStamp = currentTimestamp
        control.taskId = taskId
        control.thingName = thingName
        DeviceControlRepository.taskHashMap[taskId] = control
        DKPeripheralRepository.controlTaskStart(thingName = thingName)

        // Transport priority: local mDNS when isGoLocalControl allows it, otherwise MQTT if
        // connected, otherwise HTTP.
        if (MDNSRepository.isGoLocalControl(thingName)) {
            DKIoTClient.getMDNS().publishThingControl(
                thingName,
                MDNSRepository.getHostByThingName(thingName),
                payload
            )
        } else {
            if (MQTTManager.isMQTTConnected) {
                DKIoTClient.getMQTT().publishThingControl(thingName, payload)
            } else {
                // A topic without a Cognito id is computed first; inside the coroutine it is
                // replaced by one that includes the id whenever getUserCognitoID returns non-null.
                var topic = MQTTManager.getControlTopicRequest(thingName = thingName)
                // Runs in GlobalScope, so the task id is returned immediately without waiting for
                // the HTTP result.
                GlobalScope.launch {
                    val cognitoId = UserManager.getUserCognitoID()
                    if (cognitoId != null) {
                        topic = MQTTManager.getControlTopicRequest(
                            thingName = thingName,
                            cognitoID = cognitoId
                        )
                    }
                    DKIoTClient.device.control(
                        topic,
                        payload,
                        object : DKAWSListener<DKResult> {
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                // The same payload gets Error 0 here or 999 on failure, and in
                                // both cases is handed to notifyControlSuccessViaHttp.
                                payload.addProperty("Error", 0)
                                MQTTManager.notifyControlSuccessViaHttp(
                                    thingName = thingName,
                                    payload = payload
                                )
                            }

                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                payload.addProperty("Error", 999)
                                MQTTManager.notifyControlSuccessViaHttp(
                                    thingName = thingName,
                                    payload = payload
                                )
                            }
                        })
                }
            }
        }

        return taskId
    }

    override fun getAllThings(callback: DKAWSListener<DKResult>) {
        DKIoTClient.device.getAllThings(callback)
    }

    override fun getAllDeviceWithPeripheral(callback: DKAWSListener<DKResult>) {
        DKIoTClient.device.getAllDeviceWithPeripheral(callback)
    }

    override fun getDeviceShadowInfo(thingName: String) {
        // Fire-and-forget: no listener is passed and nothing is returned.
        DKIoTClient.device.getDeviceInfoFromShadow(thingName)
    }

    override fun requestFirmwareUpdate(
        thingName: String,
        dkawsotaRequest: DKAWSOTARequest,
        callback: DKAWSListener<DKResult>
    ) {
        // expireTime and the current time are both in seconds. For example, expiry at now+1000
        // gives 1000 ≤ 1800 and a refresh, while now+3600 is published as is. An already expired
        // URL gives a negative difference and is refreshed too. A null expireTime skips both
        // branches, so nothing is published and the callback is not called.
        dkawsotaRequest.expireTime?.let {
            if (it - TimeUtility.getCurrentTimestampInSec() <= 1800) {
                //renew ota url
                updateOTAAfterExpired(
                    callback = callback,
                    dkawsotaRequest = dkawsotaRequest,
                    thingName = thingName
                )
            } else {
                publishMQTTOTARequest(dkawsotaRequest = dkawsotaRequest, thingName = thingName)
                // Success here means only that the MQTT publish was issued, not that the device
                // accepted the update.
                callback.onSuccess(DKResult())
            }
        }

    }

    override fun retryDeviceOnline(thingName: String) {
        // Asks the device over MQTT to send its registration data again; nothing reports back to
        // the caller.
        DKIoTClient.getMQTT().publishThingRegistrationDataRequest(thingName)
    }

    override fun updateShadowConfig(
        thingName: String,
        attribute: BaseNotificationAttribute,
        value: Any,
        callback: DKAWSListener<DKResult>
    ) {
       // Pass-through; attribute and value go to the cloud shadow update as given.
       DKIoTClient.device.updateShadowConfig(thingName, attribute, value, callback)
    }

    override fun putSmartSleepMode(thingName: String, remainingTime: Int, stage1DurationHour:Int,stage1Offset:Double,stage1FanSpeed:Int,
                                   stage2DurationHour:Int,stage2Offset:Double,stage2FanSpeed:Int,stage3DurationHour:Int,stage3Offset:Double,stage3FanSpeed:Int, panel:Int,
                                   callback: DKAWSListener<DKResult>) {

        val data = DKAWSSmartSleepV2RequestData()
        val stage1 = DKAWSSmartSleepV2RequestData.Stage()
        stage1.offset = stage1Offset
        // Hours are converted to minutes for the request, e.g. stage1DurationHour 2 becomes
        // duration 120. The same rule applies to all three stages.
        stage1.duration = 60 * stage1DurationHour
        stage1.fanSpeed = stage1FanSpeed

        val stage2 = DKAWSSmartSleepV2RequestData.Stage()
        stage2.offset = stage2Offset
        stage2.duration = 60 * stage2DurationHour
        stage2.fanSpeed = stage2FanSpeed

        val stage3 = DKAWSSmartSleepV2RequestData.Stage()
        stage3.offset = stage3Offset
        stage3.duration = 60 * stage3DurationHour
        stage3.fanSpeed = stage3FanSpeed

        data.stage1 = stage1
        data.stage2 = stage2
        data.stage3 = stage3

        val remainTime = DKAWSSmartSleepV2RequestData.RemainingTime()
        remainTime.minute =  remainingTime
        // The remaining minutes are paired with the current time in seconds at the moment the
        // request is built.
        remainTime.timestamp = TimeUtility.getCurrentTimestampInSec()

        data.remainingTime = remainTime
        data.panel = panel

        DKIoTClient.device.putSmartSleepModeV2(thingName,data, object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // Expects a DKAWSSmartSleepV2Response in data. It is converted by
                // SmartSleepRepository and published as JSON over MQTT before the caller's
                // onSuccess.
                val response = result.data as DKAWSSmartSleepV2Response
                DKIoTClient.getMQTT().publishSmartSleepSet(
                    Gson().toJson(SmartSleepRepository.convertToDKAWSSmartSleep(thingName,response))
                )
                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    //***************************
    //* OTA Supporting function *
    //***************************
    private fun updateOTAAfterExpired(
        callback: DKAWSListener<DKResult>,
        dkawsotaRequest: DKAWSOTARequest,
        thingName: String
    ) {
        // Fetches the full OTA list and takes the first entry whose firmwareId, firmwareVersion
        // and firmwareCode all match the request as strings. A null firmwareCode matches only
        // entries whose code is "".
        DKIoTClient.getOTA().getAllOTA(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                val getAllOTAResult = result.data as GetAllOTAResponse
                val theOTADetail = getAllOTAResult.results.oTAList.firstOrNull {
                    it.firmwareId == dkawsotaRequest.firmwareId.toString() &&
                            it.firmwareVersion == dkawsotaRequest.firmwareVersion.toString() &&
                            it.firmwareCode == (dkawsotaRequest.firmwareCode?.toString() ?: "")
                }

                theOTADetail?.let {
                    // The caller's request object is changed in place, so it holds the fresh URL
                    // and expiry after this returns.
                    dkawsotaRequest.ota = it.url
                    dkawsotaRequest.expireTime = it.expiresAt

                    publishMQTTOTARequest(dkawsotaRequest = dkawsotaRequest, thingName = thingName)
                    callback.onSuccess(DKResult())
                } ?: kotlin.run {
                    // No matching firmware entry: the caller gets an empty DKResult and nothing is
                    // published.
                    callback.onFailed(DKResult())
                }
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                // The original error from getAllOTA is dropped; the caller receives a new empty
                // DKResult.
                callback.onFailed(DKResult())
            }

        })
    }

    /**
     * Public, unlike updateOTAAfterExpired. It overwrites the request's timestamp with the current
     * seconds just before publishing, so every publish, including one after a refresh, carries its
     * own send time.
     */
    fun publishMQTTOTARequest(dkawsotaRequest: DKAWSOTARequest, thingName: String) {
        dkawsotaRequest.timestamp = TimeUtility.getCurrentTimestampInSec()
        DKIoTClient.getMQTT().publishThingOTA(thingName, dkawsotaRequest)
    }

}

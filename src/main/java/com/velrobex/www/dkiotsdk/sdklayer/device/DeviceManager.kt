/*
 * DeviceManager carries out the device operations of IDeviceBehavior by forwarding each one to
 * HTTPManager, or to MQTTManager for shadow info, inside a newly launched coroutine on the IO
 * dispatcher. Every method therefore returns at once, and the result arrives later through the
 * DKAWSListener. For calls whose response has a body, Gson parses it into a typed response object
 * that is stored in DKResult.data; the other calls deliver an empty DKResult. Every failure goes
 * to onFailed with an empty DKResult, so no status or error body from the HTTP layer reaches the
 * caller. The object has no fields, so calls share no state and need no set order.
 */
package com.velrobex.www.dkiotsdk.sdklayer.device

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.logiclayer.device.esg.ESGHomeListData
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.DKAWSSmartSleepV2Response
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllDeviceWithPeripheralResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetSmartSleepModeResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.UpdateDeviceInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.ESGGetAllDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

/**
 * Each method builds its own CoroutineScope(IO) and keeps no reference to it, so nothing here can
 * cancel a request in flight. Callbacks run on an IO dispatcher thread, not on the caller's
 * thread.
 */
object DeviceManager: IDeviceBehavior {

    /**
     * Registers a device by MAC address with its location, region and optional group. On success,
     * result.data holds the parsed AddDeviceResponse.
     */
    override fun addThingWithMACAddress(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, latitude: Double, longitude: Double, regionId: String, groupId: String?, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.addDevice(macAddress, deviceName, firmwareID, deviceType, latitude, longitude, regionId, groupId)
            if (response.isSuccess) {
                val result = DKResult()
                val json = Gson().fromJson(response.data, AddDeviceResponse::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Produces the same AddDeviceResponse as addThingWithMACAddress. The difference is that it
     * places the device by home and room IDs instead of region and group.
     */
    override fun addThingNewAPI(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, homeID: String, roomID: String, latitude: Double, longitude: Double, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.addThing(macAddress, deviceName, firmwareID, deviceType, homeID, roomID, latitude, longitude)
            if (response.isSuccess) {
                val result = DKResult()
                val json = Gson().fromJson(response.data, AddDeviceResponse::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Only thingName, regionId and groupId are passed to HTTPManager.removeDevice. On success the
     * DKResult carries no data.
     */
    override fun removeThing(thingName: String, eraseHistoryImmediately: Boolean, regionId: String?, groupId: String?, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.removeDevice(thingName, regionId, groupId)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * On success, result.data holds the UpdateDeviceInfoResponse parsed from the reply.
     */
    override fun renameThing(thingName: String, customDeviceName: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.renameThing(thingName, customDeviceName)
            if (response.isSuccess) {
                val result = DKResult()
                val json = Gson().fromJson(response.data, UpdateDeviceInfoResponse::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun getAllThings(callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.getAllDevice()
            if (response.isSuccess) {
                val result = DKResult()
                // Project 3 (ESG) wraps its home list in "results"
                result.data = if (response.projectId == 3) {
                    val tmp = Gson().fromJson(response.data, ESGGetAllDeviceResponse::class.java)
                    // Serializing the results subtree back to JSON and parsing it again turns it
                    // into ESGHomeListData without a hand-written mapping. Any fields outside
                    // results are dropped.
                    val json = Gson().toJson(tmp.results)
                    Gson().fromJson(json, ESGHomeListData::class.java)
                } else {
                    Gson().fromJson(response.data, GetAllDeviceResponse::class.java)
                }
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Works like getAllThings but has no project branch: result.data is always a
     * GetAllDeviceWithPeripheralResponse.
     */
    override fun getAllDeviceWithPeripheral(callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.getAllDeviceWithPeripheral()
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, GetAllDeviceWithPeripheralResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Renames a peripheral group, identified by thing, room and group IDs. On success the DKResult
     * carries no data.
     */
    override fun updateGroupName(thingName: String, roomId: String, groupId: String, changedGroupName: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.updateDeviceWithPeripheralGroupName(thingName, roomId, groupId, changedGroupName)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Moving a hub is done as a copyDevice call from the original thing name to the new one. Any
     * further effect on the original comes from the HTTP layer, not from here.
     */
    override fun moveHub(originalThingName: String, newThingName: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.copyDevice(originalThingName, newThingName)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Takes no callback. It only triggers the shadow publish over MQTT, and any shadow data that
     * comes back is not delivered through this method.
     */
    override fun getDeviceInfoFromShadow(thingName: String) {
        CoroutineScope(IO).launch {
            MQTTManager.publishDeviceShadowInfo(thingName)
        }
    }

    /**
     * The command goes over HTTP even though it names a topic. Topic and payload are passed to
     * controlThing unchanged.
     */
    override fun control(topic: String, payload: JsonObject, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.controlThing(topic, payload)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun updateShadowConfig(thingName: String, attribute: BaseNotificationAttribute, value: Any, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            // attribute.value supplies the key that is sent, so the caller gives a
            // BaseNotificationAttribute rather than a raw key. value is forwarded as it is.
            val response = HTTPManager.updateShadowConfig(thingName, attribute.value, value)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Unlike putSmartSleepModeV2, the first-version put discards the response body and succeeds
     * with an empty DKResult.
     */
    override fun putSmartSleepMode(dkawsSmartSleep: DKAWSSmartSleep, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.putSmartSleepMode(dkawsSmartSleep)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun getSmartSleepMode(thingName: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.getSmartSleepMode(thingName)
            if (response.isSuccess) {
                val result = DKResult()
                // The first-version read parses into GetSmartSleepModeResponse, which is a
                // different shape from the V2 response type.
                val json = Gson().fromJson(response.data, GetSmartSleepModeResponse::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun putSmartSleepModeV2(
        thingName: String,
        request: DKAWSSmartSleepV2RequestData,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.putSmartSleepModeV2(thingName, request)
            if (response.isSuccess) {
                val result = DKResult()
                // The V2 put parses its reply into the same DKAWSSmartSleepV2Response type that
                // getSmartSleepModeV2 returns. Callers can therefore handle both results the same
                // way.
                val json = Gson().fromJson(response.data, DKAWSSmartSleepV2Response::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun getSmartSleepModeV2(thingName: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(IO).launch {
            val response = HTTPManager.getSmartSleepModeV2(thingName)
            if (response.isSuccess) {
                val result = DKResult()
                // Both V2 methods fill result.data with DKAWSSmartSleepV2Response, so a value read
                // here can be compared directly with one returned by a V2 put.
                val json = Gson().fromJson(response.data, DKAWSSmartSleepV2Response::class.java)
                result.data = json
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

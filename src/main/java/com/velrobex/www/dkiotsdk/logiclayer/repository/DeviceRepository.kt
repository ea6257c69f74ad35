/*
 * Keeps an in-memory map from thing name to DKAWSDevice and tells observers about every change
 * through a DeviceUpdateData whose type names the kind of change. startCollectData fills the map
 * from the cloud API. MQTT messages then add, replace, remove or refresh entries through update,
 * but only when Device is not in the config's exclusive-collect list. Status and registration
 * messages are applied only to devices already in the map. A registration message also triggers a
 * current-status request, sent over the LAN when local control is possible and over MQTT
 * otherwise.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.convert.DKAWSDeviceConvert
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSDevice
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.utility.DeviceUtility
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceControlData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

object DeviceRepository: Observable<DeviceUpdateData<DKAWSDevice>>(), IObserver<DKMQTTResponseData> {
    private val concurrentDeviceHashMap = ConcurrentHashMap<String, DKAWSDevice>()

    init {
        // Reads DKConfig when the singleton is first used, so the config must already be set by
        // then; with Device excluded, the map changes only through API sync and clear.
        if (DKConfig.config.exclusiveCollectDataList.contains(ExclusiveCollectData.Device).not()) {
            MQTTManager.registerObserverListener(this)
        }
    }

    public fun getDKAWSDeviceByThingName(thingName: String) = concurrentDeviceHashMap[thingName]


    /**
     * Returns the live map itself, so callers see later updates and can modify it.
     */
    public fun getAllDeviceHashMap() = concurrentDeviceHashMap

    fun startCollectData() {
        syncDeviceFromAPI()
    }

    private fun syncDeviceFromAPI() {
        // Only success is handled; on failure the map is left unchanged and no event is sent.
        IoTCoreSmartHome.getDeviceController().getAllThings(object: DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                updateRepoDeviceAndNotify(result)
            }
        })
    }

    /**
     * The result's data must be a GetAllDeviceResponse, or the cast throws. Entries are upserted
     * by thing name, and things without a name are skipped. Devices already cached but missing
     * from this response stay in the map. Observers get an all-data-changed signal followed by an
     * UpdateAllFormAPI event that carries no device.
     */
    internal fun updateRepoDeviceAndNotify(result: DKResult) {
        val allDeviceResponse = (result.data as GetAllDeviceResponse)

        allDeviceResponse.results?.things?.forEach { serverDevice ->
            serverDevice?.thingName?.let { thingName ->
                val device = DKAWSDeviceConvert.convertServerDeviceToDKAWSDevice(serverDevice)
                concurrentDeviceHashMap[thingName] = device
            }
        }

        notifyAllDataChanged()

        val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
            this.deviceUpdateType = DeviceUpdateType.UpdateAllFormAPI
        }
        notifyDataChanged(deviceUpdateData)
    }

    private fun syncDeviceStatus(data: DKMQTTResponseData) {
        val device = concurrentDeviceHashMap[data.thingName]
        if (device != null) {

            // The parser is picked by the cached device's type. A null result means the payload
            // was not usable, and then nothing is changed, timestamped or announced.
            val statusResponses = DeviceUtility.getStatusParseClassByType(device.deviceType.toString(), data.response.toString())

            if (statusResponses != null) {
                device.status = statusResponses
                device.lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()

                val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
                    this.deviceUpdateType = DeviceUpdateType.StatusUpdate
                    this.data = device
                }
                notifyDataChanged(deviceUpdateData)
            }
        }
    }

    /**
     * A registration that fails to parse leaves the old registration in place. The status request
     * and the RegistrationUpdate event still go out.
     */
    private fun syncDeviceRegistration(data: DKMQTTResponseData) {
        val device = concurrentDeviceHashMap[data.thingName]
        if (device != null) {
            val registrationResponses = DeviceUtility.getRegistrationParseClassByType(device.deviceType.toString(), data.response.toString())

            if (registrationResponses != null) {
                device.registration = registrationResponses
            }

            // When we get a registration, also request the current status, locally if possible
            device.thingName?.let { thingName ->

                device.lastCheckStatusTimeInSec = TimeUtility.getCurrentTimestampInSec()

                if (MDNSRepository.isGoLocalControl(thingName)) {
                    DKIoTClient.getMDNS().publishThingCurrentStatusDataRequest(thingName, MDNSRepository.getHostByThingName(thingName))
                } else {
                    DKIoTClient.getMQTT().publishThingCurrentStatusDataRequest(thingName)
                }
            }

            val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
                this.deviceUpdateType = DeviceUpdateType.RegistrationUpdate
                this.data = device
            }
            notifyDataChanged(deviceUpdateData)
        }
    }

    /**
     * Overwrites any existing entry with the same thing name, so a duplicate add acts as a replace
     * but is still reported as Add.
     */
    private fun addDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let { thingName ->
            val deviceAdd = Gson().fromJson(data.response, MQTTDeviceAddData::class.java)
            val dkawsDevice = DKAWSDeviceConvert.convertMQTTDeviceToDKAWSDevice(deviceAdd)
            // Use thingName as the key to store the device in hashmap
            concurrentDeviceHashMap[thingName] = dkawsDevice

            val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
                this.deviceUpdateType = DeviceUpdateType.Add
                this.data = dkawsDevice
            }
            notifyDataChanged(deviceUpdateData)
        }
    }

    /**
     * Builds a fresh device from the payload in the same way as add. It replaces the cached
     * object, together with any status or registration stored on it, and differs only in reporting
     * Update.
     */
    private fun updateDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let { thingName ->

            val deviceAdd = Gson().fromJson(data.response, MQTTDeviceAddData::class.java)
            val dkawsDevice = DKAWSDeviceConvert.convertMQTTDeviceToDKAWSDevice(deviceAdd)

            concurrentDeviceHashMap[thingName] = dkawsDevice

            val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
                this.deviceUpdateType = DeviceUpdateType.Update
                this.data = dkawsDevice
            }
            notifyDataChanged(deviceUpdateData)
        }
    }

    /**
     * Merges a control reply into the cached status using the device type carried in the reply. It
     * sends no event, and does nothing visible when the thing is not cached or the merge returns
     * null.
     */
    private fun updateDeviceFromMQTTAfterControl(data: DKMQTTResponseData) {
        val controlResponse = Gson().fromJson(data.response, MQTTDeviceControlData::class.java)
        val device = concurrentDeviceHashMap[data.thingName]
        val response = DeviceUtility.updateStatusByType(controlResponse.deviceType.toString(), data.response, device?.status)
        if (response != null) {
            device?.status = response
        }
    }


    /**
     * The Remove event carries no device data, so observers cannot learn from it which thing was
     * removed.
     */
    private fun removeDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let { thingName ->
            concurrentDeviceHashMap.remove(thingName)

            val deviceUpdateData = DeviceUpdateData<DKAWSDevice>().apply {
                this.deviceUpdateType = DeviceUpdateType.Remove
            }
            notifyDataChanged(deviceUpdateData)
        }
    }

    /**
     * Observers get only the all-data-changed signal, not a typed DeviceUpdateData event.
     */
    fun clear() {
        concurrentDeviceHashMap.clear()
        notifyAllDataChanged()
    }


    override fun updateAll() {
    }

    /**
     * Routes each MQTT response type to its handler; any type not listed is ignored.
     */
    override fun update(data: DKMQTTResponseData) {
        when(data.responseType) {
            MQTTResponseType.RegistrationResponse -> {
                syncDeviceRegistration(data)
            }
            MQTTResponseType.StatusResponse -> {
                syncDeviceStatus(data)
            }
            MQTTResponseType.AddDevice -> {
                addDeviceFromMQTT(data)
            }
            MQTTResponseType.RemoveDevice -> {
                removeDeviceFromMQTT(data)
            }
            MQTTResponseType.UpdateDevice -> {
                updateDeviceFromMQTT(data)
            }
            MQTTResponseType.ControlResponse -> {
                updateDeviceFromMQTTAfterControl(data)
            }
            else -> {}
        }
    }
}

/*
 * Keeps the in-memory list of peripheral devices, keyed by thing name, and tells observers when it
 * changes. At start it fills the map from a saved JSON cache. The API list then replaces the map
 * through updateFromQuickLogin, which keeps cached objects for names still present and saves the
 * cache again. MQTT messages reach update(), which adds, edits or removes things or fills in their
 * typed registration and status. Status and registration handlers run on IO coroutines and mutate
 * the shared map entries directly. After each change they send a typed DeviceUpdateData notice, a
 * debounced general change notice, or both.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import android.util.Log
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.jni.IoTCoreSmartHomeJNI
import com.velrobex.www.dkiotsdk.logiclayer.convert.DKAWSDeviceConvert
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKPeripheralInfo
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.DeviceController
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusHubStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.adapter.IMDNSToDeviceWithPeripheralRepository
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response.MDNSGetAllPeripheralResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral.MQTTDeviceWithPeripheralRegistrationResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral.MQTTDeviceWithPeripheralStatusResponseData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Only one instance exists, and it registers itself with MQTTManager on first access. It is both
 * an observer of MQTT responses and an observable of device updates, so its handlers turn incoming
 * messages into outgoing notices.
 */
object DKPeripheralRepository : Observable<DeviceUpdateData<DKAWSUpdateData>>(), IObserver<DKMQTTResponseData>,
    IMDNSToDeviceWithPeripheralRepository {

    /**
     * Keyed by thing name. setDeviceHashMap swaps in a whole new map, so callers holding the
     * result of getAllDeviceHashMap may keep an old instance after an API refresh.
     */
    internal var concurrentDeviceHashMap: ConcurrentHashMap<String, DKAWSPeripheral>
    /**
     * Set only by setDeviceHashMap and reset by clear. It turns true after a cache load or an API
     * refresh, even when the loaded map is empty.
     */
    var isDeviceHashMapLoaded = false
    /**
     * Set when the API list has been applied. saveCache reads it to decide whether an empty map
     * may overwrite the stored cache.
     */
    var isAPIResponded = false

    init {
        MQTTManager.registerObserverListener(this)
        this.concurrentDeviceHashMap = ConcurrentHashMap()
    }


    override fun remove(key: String?) {
        super.remove(key)
    }

    fun getDKAWSDeviceByThingName(thingName: String): DKAWSPeripheral? {
        return concurrentDeviceHashMap[thingName]
    }

    fun getAllDeviceHashMap(): ConcurrentHashMap<String, DKAWSPeripheral> {
        return concurrentDeviceHashMap
    }

    /**
     * With no stored data, or a stored value that is not valid JSON, nothing is loaded and the map
     * stays as it is until the API list arrives.
     */
    fun startCollectData() {
        /** 1. Check cache data first. **/
        /** 2. If no cache data, wait api get data back.  **/
        val savedData = checkCache()
        savedData?.let {
            setDeviceHashMap(it)
            notifyAllDataChangedWithDebounce()
        }
    }

    private fun setDeviceHashMap(
        concurrentHashMap: ConcurrentHashMap<String, DKAWSPeripheral>
    ) {
        this.isDeviceHashMapLoaded = true
        this.concurrentDeviceHashMap = concurrentHashMap
    }

    /**
     * Returns null for a missing or empty stored string and for malformed JSON. Only
     * JsonSyntaxException is caught here.
     */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSPeripheral>? {
        return try {
            PreferenceUtility.getData("keyDeviceWithPeripheralResponse")
                ?.takeIf {
                    it.isNotEmpty()
                }
                ?.let {
                    Gson().fromJson<ConcurrentHashMap<String, DKAWSPeripheral>>(
                        it,
                        object :
                            TypeToken<ConcurrentHashMap<String, DKAWSPeripheral>>() {}.type
                    )?.apply {
                        // Because registration and status are typed Any?, Gson reads them back as
                        // generic JSON trees. Each one is written back to JSON and parsed again
                        // into the class that matches the device type.
                        for (deviceWithPeripheral in values) {
                            deviceWithPeripheral.apply {
                                if (registration != null) {
                                    registration =
                                        getRegistrationByDeviceType(this, Gson().toJson(registration))
                                    // A cached registration counts as answered, but a cached
                                    // status is marked unanswered. Every device starts offline
                                    // with lastUpdateTimeInSec 0, so live MQTT data is still
                                    // needed.
                                    isRegistrationResponse = true
                                }
                                if (status != null) {
                                    status = getStatusByDeviceType(this, Gson().toJson(status))
                                    isStatusResponse = false
                                }
                                setOnline(false)
                                lastUpdateTimeInSec = 0
                            }
                        }
                    }
                }

        } catch (e: JsonSyntaxException) {
            null
        }
    }


    /**
     * Entry point for the JSON array of peripheral infos that comes back from the API.
     */
    fun updateFromQuickLogin(thingNameList: String) {
        updateRepoDeviceAndNotify(thingNameList)
    }


    /**
     * Asks for shadow info only for devices that are not online and have a thing name.
     */
    private fun getDeviceShadowInfo() {
        concurrentDeviceHashMap.values.forEach {
            if (!it.isOnline()) {
                it.info?.apply {
                    thingName?.let { thingName ->
                        DeviceController.getDeviceShadowInfo(thingName)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the map in list order. For example, if A is cached and the list is [A, B], A keeps
     * its registration and status. B gets a new empty peripheral, and any cached name missing from
     * the list is dropped.
     */
    private fun updateRepoDeviceAndNotify(
        thingNameListStr: String
    ) {

        isAPIResponded = true

        val updatedConcurrentHashMap = ConcurrentHashMap<String, DKAWSPeripheral>()
        // A null or literal "null" string yields a null list, and the map is then replaced by an
        // empty one. Invalid JSON throws out of this method.
        val thingNameList = Gson().fromJson<List<DKPeripheralInfo>?>(
            thingNameListStr,
            object : TypeToken<List<DKPeripheralInfo>?>() {}.type
        )
        thingNameList?.forEachIndexed { index, peripheralInfo ->
            var device = concurrentDeviceHashMap[peripheralInfo.thingName]
            device?.apply {
                // Infos with a null thingName all share the key "". With duplicate names the last
                // entry wins, while the same object is reused and its sorting becomes the later
                // index.
                updatedConcurrentHashMap[peripheralInfo.thingName ?: ""] = this
            } ?: run {
                device = DKAWSPeripheral()
                updatedConcurrentHashMap[peripheralInfo.thingName ?: ""] = device!!
            }
            device?.apply {
                lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()
                // sorting records the position in the API list, because the map itself keeps no
                // order.
                this.sorting = index
                this.info = peripheralInfo
                Log.e("cacacaaaa", "MQTT Connected:${MQTTStatusRepository.currentStatus}")
            }
        }

        // The map must be replaced before saveCache and the notices below, so that they all see
        // the new list.
        setDeviceHashMap(updatedConcurrentHashMap)

        saveCache()
        notifyAllDataChangedWithDebounce()
        val updateAllApiFinishedData = DeviceUpdateData<DKAWSUpdateData>()
        updateAllApiFinishedData.data = DKAWSUpdateData()
        // A separate notice typed UpdateAllFormAPI marks the end of an API refresh, apart from the
        // general change notice.
        updateAllApiFinishedData.deviceUpdateType = DeviceUpdateType.UpdateAllFormAPI
        notifyDataChanged(updateAllApiFinishedData)

        // These repositories are refreshed only after the device list is in place.
        AutomationRepository.notifyAllDataChanged()
        SmartSleepRepository.startCollectData()
        ElectricityStatisticRepository.startCollectData()
    }

    fun saveCache() {

        // Before the API has answered, an empty map would overwrite a good stored list with
        // nothing, so the save is skipped.
        if (!isAPIResponded && concurrentDeviceHashMap.isEmpty()) {
            return
        }

        try {
            // The map is copied and then serialized. A ConcurrentModificationException during
            // either step drops this save without an error, and the previous stored value stays.
            val autoHolderCopy = ConcurrentHashMap<String, DKAWSPeripheral>(concurrentDeviceHashMap)
            PreferenceUtility.saveData(
                "keyDeviceWithPeripheralResponse",
                Gson().toJson(autoHolderCopy)
            )
        } catch (ignore: ConcurrentModificationException) {
        }
    }

    /**
     * Empties the map in place but does not touch the stored cache, so a later startCollectData
     * can load it again.
     */
    fun clear() {
        isDeviceHashMapLoaded = false
        isAPIResponded = false
        concurrentDeviceHashMap.clear()
        notifyAllDataChanged()
    }


    /**
     * A message without a thing name is ignored. Removing an unknown name still sends a change
     * notice.
     */
    private fun removeDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let {
            concurrentDeviceHashMap.remove(it)
            notifyAllDataChanged()
        }
    }

    fun removeDeviceByThingName(thingName: String) {
        concurrentDeviceHashMap.remove(thingName)
        notifyAllDataChanged()
    }

    /**
     * The body is parsed as MQTTDeviceAddData. The group and region IDs and the thing name use
     * toString(), so a null value is passed on as the text "null".
     */
    private fun addDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let {
            val deviceAddData =
                Gson().fromJson(data.response, MQTTDeviceAddData::class.java)

            val newDevice = DKAWSDeviceConvert.convertMQTTDeviceToDKAWSDeviceWithPeripheral(
                deviceAddData
            )
            GroupRepository.addGroupThingsFromAddDeviceMQTT(
                deviceAddData.groupId.toString(),
                deviceAddData.thingName.toString()
            )
            RegionRepository.addRegionThingsFromAddDeviceMQTT(
                deviceAddData.regionId.toString(),
                deviceAddData.thingName.toString()
            )
            // The key comes from the message's thingName, not from the one in the parsed body.
            concurrentDeviceHashMap[it] = newDevice
            // The Add notice starts the registration requests to the new thing (CheckDeviceWithPeripheralOnlineManager).
            val updateAllAddData = DeviceUpdateData<DKAWSUpdateData>()
                .apply {
                    deviceUpdateType = DeviceUpdateType.Add
                    this.data = DKAWSUpdateData(thingName = it)
                }
            // The Add notice goes out before the general change notice.
            notifyDataChanged(updateAllAddData)
            notifyAllDataChanged()
        }
    }

    /**
     * If the thing is unknown or has no info, the writes are skipped, yet a change notice is still
     * sent.
     */
    private fun updateDeviceFromMQTT(data: DKMQTTResponseData) {
        data.thingName?.let {
            val deviceUpdateData =
                Gson().fromJson(data.response, MQTTDeviceAddData::class.java)
            val deviceToUpdate = concurrentDeviceHashMap[it]
            deviceToUpdate?.info?.customDeviceName = deviceUpdateData.customDeviceName
            deviceToUpdate?.info?.timeZone = deviceUpdateData.timeZone
            // A new GeoLoc is always assigned. A body without geoLoc therefore clears both
            // coordinates to null rather than keeping the old ones.
            val geoLoc = DKPeripheralInfo.GeoLoc().apply {
                latitude = deviceUpdateData.geoLoc?.latitude
                longitude = deviceUpdateData.geoLoc?.longitude
            }
            deviceToUpdate?.info?.geoLoc = geoLoc
            notifyAllDataChanged()
        }
    }

    /**
     * Sends each MQTT response type to its handler. Response types not listed here are ignored.
     */
    override fun update(data: DKMQTTResponseData) {

        when (data.responseType) {
            MQTTResponseType.AddDevice -> addDeviceFromMQTT(data)

            MQTTResponseType.UpdateDevice -> updateDeviceFromMQTT(data)

            MQTTResponseType.RemoveDevice -> removeDeviceFromMQTT(data)

            // This try only covers starting the coroutine. Exceptions thrown inside the launched
            // block are not caught here.
            MQTTResponseType.RegistrationResponse -> try {
                syncRegistrationFromMQTT(data)
            } catch (ignore: ConcurrentModificationException) {
            }

            MQTTResponseType.StatusResponse -> try {
                syncStatusFromMQTT(data)
            } catch (ignore: ConcurrentModificationException) {
            }

            // Calls DeviceController.getDeviceShadowInfo for the named thing, passing it on as a
            // fresh shadow request.
            MQTTResponseType.ShadowDeviceInfoGetFromMQTT -> {
                data.thingName?.let { thingName ->
                    DeviceController.getDeviceShadowInfo(thingName)
                }
            }

            MQTTResponseType.ShadowInfoResponse -> {
                updateConfigFromShadow(data)
            }

            MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT -> {
                updateRegistrationFromShadow(data)
            }

            MQTTResponseType.OTAResponse -> {
                updateOTAStatus(data)
            }

            MQTTResponseType.HistoryEventResponse -> {
                syncDeviceStatusFromHistory(data)
            }

            else -> {
            }
        }
    }

    /**
     * Replaces data.response in place with the state.reported object, then handles it as a normal
     * registration. A null body becomes "{}", which lacks "state", so the JSONException ends
     * processing quietly.
     */
    private fun updateRegistrationFromShadow(data: DKMQTTResponseData) {
        try {
            data.response = JSONObject(data.response ?: "{}")
                .getJSONObject("state")
                .getJSONObject("reported")
                .toString()
            syncRegistrationFromMQTT(data)
        } catch (ignore: ConcurrentModificationException) {
        } catch (ignore: JSONException) {
        }
    }

    /**
     * Uses the same state.reported extraction, then parses it as notification attributes for the
     * thing's info. A missing key stops the update without sending a notice.
     */
    private fun updateConfigFromShadow(data: DKMQTTResponseData) {
        try {
            data.response = JSONObject(data.response ?: "{}")
                .getJSONObject("state")
                .getJSONObject("reported")
                .toString()
            val deviceNeedToUpdate = concurrentDeviceHashMap[data.thingName]

            deviceNeedToUpdate?.apply {
                info?.notificationAttributes =
                    Gson().fromJson(data.response, DKPeripheralInfo.NotificationAttributes::class.java)
            }
            notifyAllDataChangedWithDebounce()

        } catch (ignore: ConcurrentModificationException) {
        } catch (ignore: JSONException) {
        }
    }

    /**
     * Only sets isOTA to true. The next successful registration or status sync sets it back to
     * false.
     */
    private fun updateOTAStatus(data: DKMQTTResponseData) {
        CoroutineScope(Dispatchers.IO).launch {
            val deviceNeedToUpdate = concurrentDeviceHashMap[data.thingName]

            deviceNeedToUpdate?.apply {
                isOTA = true
            }
            val updateData = DeviceUpdateData<DKAWSUpdateData>()
            updateData.data = DKAWSUpdateData()
            updateData.deviceUpdateType = DeviceUpdateType.RegistrationUpdate
            // thingName.toString() turns a null name into the text "null", and the notice is sent
            // even when no device matches.
            updateData.data?.thingName = data.thingName.toString()

            notifyDataChanged(updateData)
            notifyAllDataChangedWithDebounce()
        }
    }

    private fun syncRegistrationFromMQTT(data: DKMQTTResponseData) {

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null parse result makes the comparison true, so empty bodies are dropped as
                // well as those whose error is non-zero.
                if (Gson().fromJson(data.response, MQTTDeviceWithPeripheralRegistrationResponseData::class.java)
                        ?.error != 0
                ) {
                    return@launch
                }
            } catch (e: JsonSyntaxException) {
                return@launch
            }
            val deviceNeedToUpdate = concurrentDeviceHashMap[data.thingName]
            // A device without a registration yet, such as one just added, also gets a
            // current-status request. For an unknown thing this request is still sent.
            if (deviceNeedToUpdate?.registration == null) {
                DKIoTClient.getMQTT().publishThingCurrentStatusDataRequest(data.thingName.toString())
            }
            // Assigning through a null device is skipped entirely, so the parse does not run for
            // unknown things.
            deviceNeedToUpdate?.registration = getRegistrationByDeviceType(deviceNeedToUpdate, data.response)
            deviceNeedToUpdate?.isRegistrationResponse = true
            deviceNeedToUpdate?.isOTA = false

            val updateData = DeviceUpdateData<DKAWSUpdateData>()
            updateData.data = DKAWSUpdateData()
            updateData.deviceUpdateType = DeviceUpdateType.RegistrationUpdate
            updateData.data?.thingName = data.thingName.toString()

            // Both fields are written before the notices go out, so listeners see them already
            // set.
            deviceNeedToUpdate?.lastCheckStatusTimeInSec = TimeUtility.getCurrentTimestampInSec()
            deviceNeedToUpdate?.macAddress = IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName(deviceNeedToUpdate?.info?.thingName) ?: ""

            notifyDataChanged(updateData)
            notifyAllDataChangedWithDebounce(300L)
        }
    }

    /**
     * Picks the registration class from the device's type string. UNKNOW gives null. A Modbus hub
     * gives Unit, which is not null, so a hub's registration reads as present from then on. A body
     * that is not valid JSON throws JsonSyntaxException to the caller.
     */
    internal fun getRegistrationByDeviceType(
        device: DKAWSPeripheral?,
        mqttResponse: String?,
    ): Any? = when (HitachiDeviceType.fromString(device?.info?.deviceType)) {
        HitachiDeviceType.UNKNOW -> null
        HitachiDeviceType.HITACHI_AIRCON -> Gson().fromJson(
            mqttResponse,
            AirConRegistration::class.java
        )

        HitachiDeviceType.HITACHI_DEHUMIDIFIER -> Gson().fromJson(
            mqttResponse,
            DehumidifierRegistration::class.java
        )

        HitachiDeviceType.HITACHI_HEATEXCHANGER -> Gson().fromJson(
            mqttResponse,
            HeatExchangeRegistration::class.java
        )

        HitachiDeviceType.HITACHI_AQI -> Gson().fromJson(
            mqttResponse,
            AQIRegistration::class.java
        )
        HitachiDeviceType.HITACHI_AQI_SA7591 -> Gson().fromJson(
            mqttResponse,
            AQIRegistration::class.java
        )
        HitachiDeviceType.HITACHI_MODBUS_HUB -> Unit
    }

    /**
     * Same type dispatch as registration, except that a Modbus hub parses ModbusHubStatus. Both
     * AQI types use AQIStatus.
     */
    internal fun getStatusByDeviceType(
        device: DKAWSPeripheral?,
        mqttResponse: String?,
    ): Any? = when (HitachiDeviceType.fromString(device?.info?.deviceType)) {
        HitachiDeviceType.UNKNOW -> null
        HitachiDeviceType.HITACHI_AIRCON -> Gson().fromJson(mqttResponse, AirConStatus::class.java)

        HitachiDeviceType.HITACHI_DEHUMIDIFIER -> Gson().fromJson(
            mqttResponse,
            DehumidifierStatus::class.java
        )

        HitachiDeviceType.HITACHI_HEATEXCHANGER -> Gson().fromJson(
            mqttResponse,
            HeatExchangeStatus::class.java
        )

        HitachiDeviceType.HITACHI_AQI -> Gson().fromJson(mqttResponse, AQIStatus::class.java)

        HitachiDeviceType.HITACHI_AQI_SA7591 -> Gson().fromJson(mqttResponse, AQIStatus::class.java)
        HitachiDeviceType.HITACHI_MODBUS_HUB -> Gson().fromJson(
            mqttResponse,
            ModbusHubStatus::class.java
        )

    }

    // A body that is not valid JSON gives null, as an empty one does.
    private fun parseStatusResponse(data: DKMQTTResponseData): MQTTDeviceWithPeripheralStatusResponseData? =
        try {
            Gson().fromJson(data.response, MQTTDeviceWithPeripheralStatusResponseData::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

    /**
     * Follows the same steps as syncStatusFromMQTT, but first drops any device that is not a
     * Modbus hub, unknown things included.
     */
    private fun syncDeviceStatusFromHistory(data: DKMQTTResponseData) {
        CoroutineScope(Dispatchers.IO).launch {
            val responseData = parseStatusResponse(data) ?: return@launch
            if (responseData.error != 0) {
                return@launch
            }
            val deviceToUpdate = concurrentDeviceHashMap[data.thingName]

            // History events are only applied to Modbus hubs.
            if (HitachiDeviceType.fromString(deviceToUpdate?.info?.deviceType) != HitachiDeviceType.HITACHI_MODBUS_HUB) {
                return@launch
            }

            // Past the check above, only the hub branch can run. The stored hub timestamp is in
            // milliseconds and is divided by 1000 before the comparison.
            val onLineTimestamp =
                when (HitachiDeviceType.fromString(deviceToUpdate?.info?.deviceType)) {
                    HitachiDeviceType.UNKNOW -> null
                    HitachiDeviceType.HITACHI_AIRCON -> (deviceToUpdate?.status as AirConStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER -> (deviceToUpdate?.status as DehumidifierStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_HEATEXCHANGER -> (deviceToUpdate?.status as HeatExchangeStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_AQI -> (deviceToUpdate?.status as AQIStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_AQI_SA7591 -> (deviceToUpdate?.status as AQIStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_MODBUS_HUB -> (((deviceToUpdate?.status as ModbusHubStatus?)?.timestamp
                        ?: 0L) / 1000).toInt()
                }
            // Stale events are dropped. For example, a stored hub timestamp of 12000 ms gives 12,
            // so a response timestamp of 10 is skipped while 12 or more is applied. A hub with no
            // status gives 0 and accepts any timestamp of 0 or more.
            if (onLineTimestamp != null && onLineTimestamp > responseData.timestamp) {
                return@launch
            }
            deviceToUpdate?.status = getStatusByDeviceType(deviceToUpdate, data.response)
            deviceToUpdate?.isStatusResponse = true
            deviceToUpdate?.isOTA = false
            deviceToUpdate?.lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()
            val updateData = DeviceUpdateData<DKAWSUpdateData>()
            updateData.data = DKAWSUpdateData()
            updateData.deviceUpdateType = DeviceUpdateType.StatusUpdate
            updateData.data?.thingName = data.thingName.toString()
            // The same raw message is also passed to ModbusDeviceRepository, which handles the
            // hub's sub-devices.
            if (HitachiDeviceType.fromString(deviceToUpdate?.info?.deviceType) == HitachiDeviceType.HITACHI_MODBUS_HUB) {
                ModbusDeviceRepository.syncStatusFromMQTT(data)
            }
            notifyDataChanged(updateData)
            notifyAllDataChangedWithDebounce(300L)
        }
    }

    /**
     * Drops bodies that are not valid JSON or that carry a non-zero error. Otherwise the status
     * replaces the stored one, unless the stored timestamp is newer.
     */
    private fun syncStatusFromMQTT(data: DKMQTTResponseData) {
        CoroutineScope(Dispatchers.IO).launch {
            val responseData = parseStatusResponse(data) ?: return@launch
            if (responseData.error != 0) {
                return@launch
            }
            val deviceToUpdate = concurrentDeviceHashMap[data.thingName]

            // Other device types keep their timestamp as stored. A device with no status yet, or
            // an UNKNOW type, gives null and always accepts the new status.
            val onLineTimestamp =
                when (HitachiDeviceType.fromString(deviceToUpdate?.info?.deviceType)) {
                    HitachiDeviceType.UNKNOW -> null
                    HitachiDeviceType.HITACHI_AIRCON -> (deviceToUpdate?.status as AirConStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER -> (deviceToUpdate?.status as DehumidifierStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_HEATEXCHANGER -> (deviceToUpdate?.status as HeatExchangeStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_AQI -> (deviceToUpdate?.status as AQIStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_AQI_SA7591 -> (deviceToUpdate?.status as AQIStatus?)?.timestamp
                    HitachiDeviceType.HITACHI_MODBUS_HUB -> (((deviceToUpdate?.status as ModbusHubStatus?)?.timestamp
                        ?: 0L) / 1000).toInt()
                }
            // The test is strict, so a response with the same timestamp as the stored status is
            // still applied.
            if (onLineTimestamp != null && onLineTimestamp > responseData.timestamp) {
                return@launch
            }
            deviceToUpdate?.status = getStatusByDeviceType(deviceToUpdate, data.response)
            deviceToUpdate?.isStatusResponse = true
            deviceToUpdate?.isOTA = false
            deviceToUpdate?.lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()
            val updateData = DeviceUpdateData<DKAWSUpdateData>()
            updateData.data = DKAWSUpdateData()
            updateData.deviceUpdateType = DeviceUpdateType.StatusUpdate
            updateData.data?.thingName = data.thingName.toString()
            // Only hubs forward the message to ModbusDeviceRepository. Other types update just the
            // entry stored here.
            if (HitachiDeviceType.fromString(deviceToUpdate?.info?.deviceType) == HitachiDeviceType.HITACHI_MODBUS_HUB) {
                ModbusDeviceRepository.syncStatusFromMQTT(data)
            }
            notifyDataChanged(updateData)
            notifyAllDataChangedWithDebounce(300L)
        }
    }

    /**
     * Resets the online flag, both timestamps and both response flags on every device.
     * startSyncStatusAfterMQTTConnect can then request registration and status again.
     */
    fun markAllOffline() {
        Log.e("cacacaaa", "markAllOffline")
        concurrentDeviceHashMap.values.forEach {
            it.setOnline(false)
            it.lastUpdateTimeInSec = 0
            it.lastCheckStatusTimeInSec = 0
            it.isRegistrationResponse = false
            it.isStatusResponse = false
        }
        notifyAllDataChanged()
    }


    /**
     * The body is empty, so mDNS peripheral data does not change this repository.
     */
    override fun updateDeviceWithPeripheralFromMDNS(
        thingName: String,
        data: MDNSGetAllPeripheralResponse
    ) {
    }

    /**
     * Unknown thing names are ignored without sending a notice.
     */
    override fun updateDeviceCustomNameFromMDNS(thingName: String, customDeviceName: String) {
        val device = concurrentDeviceHashMap[thingName] ?: return

        device.info?.customDeviceName = customDeviceName

        notifyAllDataChangedWithDebounce()
    }

    /**
     * The body is empty, so calling it has no effect here.
     */
    override fun updateAll() {

    }

    /**
     * isControlling is only ever set by this pair of methods here. Names not in the map are
     * ignored.
     */
    fun controlTaskFinished(thingName: String) {
        val device = concurrentDeviceHashMap[thingName] ?: return

        device.isControlling = false
    }

    fun controlTaskStart(thingName: String) {
        val device = concurrentDeviceHashMap[thingName] ?: return
        device.isControlling = true
    }

    /**
     * Requests registration before status for every device with a thing name. The replies come
     * back later through update() as RegistrationResponse and StatusResponse.
     */
    fun startSyncStatusAfterMQTTConnect() {
        concurrentDeviceHashMap.values.forEach {
            it.info?.apply {
                thingName?.let { thingName ->

                    DKIoTClient.getMQTT().publishThingRegistrationDataRequest(thingName)


                    DKIoTClient.getMQTT().publishThingCurrentStatusDataRequest(thingName)

                }
            }

        }
    }

}

/*
 * Keeps an in-memory map of Modbus devices keyed by peripheral UID. The map is filled from the
 * preferences cache, from the account peripheral list after quick login, and from MQTT status and
 * control replies. Each change writes the map back to preferences as JSON under one key and
 * notifies observers, either per device with a StatusUpdate or for the whole set with a debounced
 * notification. The object registers itself with MQTTManager on first access and applies only
 * control responses there; syncStatusFromMQTT has to be called by other code with a status
 * payload.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusHubControlResponse
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusHubStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.utility.ModbusUtility
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ModbusDeviceRepository: Observable<DeviceUpdateData<DKAWSUpdateData>>(), IObserver<DKMQTTResponseData> {
    /**
     * A ConcurrentHashMap because syncStatusFromMQTT writes from an IO coroutine while other
     * methods run on the caller's thread. startCollectData replaces this reference, so a map
     * obtained earlier from getAllModbusDevice keeps the old contents.
     */
    private var currentModbusDeviceHashMap: ConcurrentHashMap<String, DKAWSModbusDevice> = ConcurrentHashMap()
    /**
     * Set true once the account peripheral list arrives and reset by clear; saveCache skips
     * writing only when this is false and the map is empty.
     */
    var isAPIResponded = false

    init {
        MQTTManager.registerObserverListener(this)
    }

    /**
     * Returns the live map itself, so changes made by callers affect the repository.
     */
    fun getAllModbusDevice() = currentModbusDeviceHashMap

    fun getModbusDeviceByPeripheralUID(thingName: String?) = thingName?.let { currentModbusDeviceHashMap[it] }

    /**
     * Swaps in the cached map wholesale, dropping entries already held; a missing or malformed
     * cache leaves the current map untouched.
     */
    fun startCollectData() {
        val optionalData  = checkCache()
        if (null != optionalData) {
            currentModbusDeviceHashMap = optionalData
            notifyAllDataChangedWithDebounce()
        }
    }

    /**
     * The flag is reset first so that a later saveCache with the now-empty map is skipped and the
     * stored cache is not overwritten.
     */
    fun clear() {
        isAPIResponded = false
        currentModbusDeviceHashMap.clear()
        notifyAllDataChanged()
    }

    /**
     * Merges into the existing map rather than replacing it, so devices absent from the new list
     * remain; peripherals without a UID are skipped. A null list still marks the API as responded,
     * saves and notifies.
     */
    fun updateFromQuickLogin(peripheralList: List<GetAccountInformationResponse.Results.Peripheral>?) {
        isAPIResponded = true
        peripheralList?.let { peripherals ->
            for (peripheral in peripherals) {
                val modbusDevice = peripheralConvertToDKAWSModbusDevice(peripheral)
                modbusDevice.peripheralUID?.let {
                    currentModbusDeviceHashMap[it] = modbusDevice
                }
            }
        }
        saveCache()
        notifyAllDataChangedWithDebounce()

        // Also notifies DKPeripheralRepository that the API data changed as a whole, using an
        // empty DKAWSUpdateData.
        DeviceUpdateData<DKAWSUpdateData>().apply {
            data = DKAWSUpdateData()
            deviceUpdateType = DeviceUpdateType.UpdateAllFormAPI
            DKPeripheralRepository.notifyDataChanged(this)
        }
    }

    fun saveCache() {
        // Example: right after clear the flag is false and the map empty, so nothing is written
        // and the earlier JSON survives; once the API has answered, even an empty map is saved.
        if (!isAPIResponded && currentModbusDeviceHashMap.isEmpty()) return
        try {
            // Serialises a snapshot copy; a ConcurrentModificationException is swallowed, leaving
            // the previous cache in place.
            val cache = ConcurrentHashMap(currentModbusDeviceHashMap)
            PreferenceUtility.saveData("keyModbusResponse", Gson().toJson(cache))
        } catch (e: ConcurrentModificationException) {
        }
    }

    fun syncStatusFromMQTT(response: DKMQTTResponseData) {
        // Runs on an IO coroutine, so the method returns before the map changes and observers are
        // notified off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            var needUpdate = false
            Gson().fromJson(response.response, ModbusHubStatus::class.java).peripherals?.forEach { peripheral ->
                val peripheralUID = peripheral?.peripheralUID
                val oldDevice = peripheralUID?.let { currentModbusDeviceHashMap[it] }
                // Only UIDs already in the map are updated; unknown peripherals yield null here
                // and are ignored. The copy keeps the configuration fields and takes every status
                // field from the payload, nulls included.
                val newDevice = oldDevice?.copy()
                newDevice?.apply {
                    cleanFilterRead = peripheral?.cleanFilterRead
                    errorCodeRead = peripheral?.errorCodeRead
                    fanSpeedRead = peripheral?.fanSpeedRead
                    fanSpeedWrite = peripheral?.fanSpeedWrite
                    modeRead = peripheral?.modeRead
                    modeWrite = peripheral?.modeWrite
                    remoteAllEnable = peripheral?.remoteAllEnable
                    remoteFanSpeedEnable = peripheral?.remoteFanSpeedEnable
                    remoteModeEnable = peripheral?.remoteModeEnable
                    remoteSwitchEnable = peripheral?.remoteSwitchEnable
                    remoteTargetTemperatureEnable = peripheral?.remoteTargetTemperatureEnable
                    remoteWindDirectionEnable = peripheral?.remoteWindDirectionEnable
                    // A missing state is stored as "0" rather than null.
                    state = peripheral?.state?: "0"
                    switchRead = peripheral?.switchRead
                    switchWrite = peripheral?.switchWrite
                    targetTemperatureRead = peripheral?.targetTemperatureRead
                    targetTemperatureWrite = peripheral?.targetTemperatureWrite
                    temperatureMinUnitRead = peripheral?.temperatureMinUnitRead
                    temperatureMinUnitWrite = peripheral?.temperatureMinUnitWrite
                    windDirectionRead = peripheral?.windDirectionRead
                    windDirectionWrite = peripheral?.windDirectionWrite
                }

                // Compared with equals, so an unchanged status causes no write or notification;
                // the cache is saved once after the loop if any device changed.
                if (oldDevice != newDevice && null != newDevice) {
                    needUpdate = true
                    currentModbusDeviceHashMap[peripheral?.peripheralUID.toString()] = newDevice

                    val updateData = DeviceUpdateData<DKAWSUpdateData>()
                    updateData.data = DKAWSUpdateData()
                    updateData.deviceUpdateType = DeviceUpdateType.StatusUpdate
                    updateData.data?.thingName = peripheral?.peripheralUID.toString()
                    notifyDataChanged(updateData)
                }
            }
            if (needUpdate) {
                saveCache()
            }
        }
    }

    private fun updateDeviceFromMQTTAfterControl(response: DKMQTTResponseData) {
        // The reply is applied only when its thingName is a known peripheral whose info.deviceType
        // maps to HITACHI_MODBUS_HUB; an unknown thing or null info returns early.
        val deviceInfo: DKAWSPeripheral? = DKPeripheralRepository.getAllDeviceHashMap()[response.thingName]

        deviceInfo?.info?.apply {
            if (HitachiDeviceType.fromString(deviceType) != HitachiDeviceType.HITACHI_MODBUS_HUB) {
                return
            }
        }?: return

        var isUpdated = false;
        val modbusHubControlResponse = Gson().fromJson(response.response, ModbusHubControlResponse::class.java)
        // A non-zero error discards the whole reply.
        if (modbusHubControlResponse.error != 0) return
        modbusHubControlResponse.peripheralList?.forEach { controlDevice ->
            controlDevice?.peripheralUID?.let {
                val modbusDevice = currentModbusDeviceHashMap[it]
                val remoteKey = controlDevice.key
                val jsonDevice = Gson().toJsonTree(controlDevice).asJsonObject
                // The commanded value is read from the control entry's own JSON under the field
                // named by key, converted by its data type and kept as a string.
                val remoteValue = ModbusUtility.getValueByDataType(controlDevice.dataType, jsonDevice.get(remoteKey)).toString()
                // For a write key the matching read key gets the same value, e.g. "Mode_Write"
                // gives "Mode_Read"; only the text before the first underscore is kept, so
                // "Fan_Speed_Write" would give "Fan_Read".
                val readKey: String? = if (remoteKey?.contains("_Write") == true) {
                    val keys = remoteKey.split("_")
                    keys[0] + "_Read"
                } else {
                    null
                }

                if (null != modbusDevice) {
                    // The device is patched through its JSON form: the named properties are set as
                    // strings and the JSON is decoded into a new DKAWSModbusDevice that replaces
                    // the entry.
                    val oldJsonDevice = Gson().toJsonTree(modbusDevice ).asJsonObject
                    oldJsonDevice.addProperty(remoteKey, remoteValue)
                    if (!readKey.isNullOrEmpty())
                        oldJsonDevice.addProperty(readKey, remoteValue)
                    val newDevice = Gson().fromJson(oldJsonDevice, DKAWSModbusDevice::class.java)
                    currentModbusDeviceHashMap[it] = newDevice

                    DeviceUpdateData<DKAWSUpdateData>().apply {
                        data = DKAWSUpdateData()
                        deviceUpdateType = DeviceUpdateType.StatusUpdate
                        data?.thingName = it
                        notifyDataChanged(this)
                    }
                    isUpdated = true
                }
            }
        }
        if(isUpdated) saveCache()
    }

    /**
     * Only ControlResponse messages are applied here; status payloads go through
     * syncStatusFromMQTT.
     */
    override fun update(data: DKMQTTResponseData) {
        when (data.responseType){
            MQTTResponseType.ControlResponse -> {
                updateDeviceFromMQTTAfterControl(response = data)
            }

            else -> {
                // other situations do nothing
            }
        }
    }

    override fun updateAll() {

    }

    /**
     * Returns null when nothing is stored or the JSON is malformed, which makes startCollectData
     * keep the current map.
     */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSModbusDevice>? {
        val optionalData = PreferenceUtility.getData("keyModbusResponse")

        return if (optionalData.isNullOrEmpty()) {
            null
        } else {
            try {
                val mapType = object : TypeToken<ConcurrentHashMap<String, DKAWSModbusDevice>>() {}.type
                Gson().fromJson(optionalData, mapType)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    /**
     * A non-empty modbusTableID takes precedence and the table is built from that ID; otherwise
     * the table is converted from the peripheral's inline list and modbusTableID stays at its
     * default.
     */
    private fun peripheralConvertToDKAWSModbusDevice(peripheral: GetAccountInformationResponse.Results.Peripheral): DKAWSModbusDevice {
        val modbusDevice = DKAWSModbusDevice().apply {
            if (!peripheral.modbusTableID.isNullOrEmpty()) {
                modbusTableID = peripheral.modbusTableID
                modbusTable = ModbusUtility.sdkModbusTableIDConvertToAWSModbusTableList(peripheral.modbusTableID)
            } else {
                modbusTable = ModbusUtility.sdkModbusTableListConvertToAWSModbusTableList(peripheral.modbusTable)
            }

            thingName = peripheral.thingName
            baudrate = peripheral.baudrate
            databit = peripheral.databit
            endian = peripheral.endian
            groupId = peripheral.groupId
            parity = peripheral.parity
            peripheralName = peripheral.peripheralName
            peripheralType = peripheral.peripheralType
            peripheralUID = peripheral.peripheralUID
            readInterval = peripheral.readInterval
            regionId = peripheral.regionId
            slaveID = peripheral.slaveID
            stopbit = peripheral.stopbit
        }
        return modbusDevice
    }
}

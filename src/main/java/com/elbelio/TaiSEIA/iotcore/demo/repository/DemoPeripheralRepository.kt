/*
 * Keeps a shared in-memory map of peripherals keyed by thing name, rebuilt by updateFromQuickLogin
 * from a JSON list and then filled in by syncRegistration and syncStatus. A rebuild reuses the
 * existing peripheral object for any thing name already present, so holders of that object keep
 * seeing later changes, while names missing from the new list drop out. The sync methods look each
 * response up by thing name and skip names not in the map, so a rebuild must come first for them
 * to have any effect. Registration and status payloads are parsed with Gson into a class chosen by
 * the peripheral's device type. Each public mutator ends by calling notifyAllDataChanged.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKPeripheralInfo
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.repository.MQTTStatusRepository
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elbelio.TaiSEIA.iotcore.demo.data.response.DemoPeripheralResponseData
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object DemoPeripheralRepository : Observable<DeviceUpdateData<DKAWSUpdateData>>(),
    IObserver<DKMQTTResponseData?> {

    //Keyed by thingName.
    private var concurrentDeviceHashMap = ConcurrentHashMap<String, DKAWSPeripheral>()

    /**
     * Returns the live map itself, so changes made through it land directly in the repository's
     * state without any notification.
     */
    fun getAllDeviceHashMap(): ConcurrentHashMap<String, DKAWSPeripheral> {
        return concurrentDeviceHashMap
    }

    /**
     * Swaps the whole reference and does not call notifyAllDataChanged; updateFromQuickLogin sends
     * the notification itself after calling this.
     */
    fun setDeviceHashMap(it: ConcurrentHashMap<String, DKAWSPeripheral>) {
        concurrentDeviceHashMap = it
    }

    /**
     * Returns null when the thing name is not in the current map.
     */
    fun getDKAWSDeviceByThingName(thingName: String): DKAWSPeripheral? {
        return concurrentDeviceHashMap[thingName]
    }

    /**
     * A null or JSON-null input makes Gson return null, so an empty map is installed and every
     * peripheral is cleared. For example, if the map holds A and B and the list is [B, C], the
     * result is B (same object, sorting 0) and a new C (sorting 1), and A is gone.
     */
    fun updateFromQuickLogin(data: String?) {
        val tempConcurrentHashMap = ConcurrentHashMap<String, DKAWSPeripheral>()

        val peripheralInfoListType: Type = object : TypeToken<List<DKPeripheralInfo?>?>() {}.type
        val deviceInfo: List<DKPeripheralInfo>? =
            Gson().fromJson(data, peripheralInfoListType)
        deviceInfo?.forEachIndexed { index, info ->
            val key = info.thingName ?: ""
            val oldDevice = concurrentDeviceHashMap[key]
            val device: DKAWSPeripheral
            if (oldDevice != null) {
                device = oldDevice
            } else {
                device = DKAWSPeripheral()
            }
            // Filling the temporary map before setting the fields is harmless because nothing else
            // can see it until the swap.
            tempConcurrentHashMap[key] = device

            device.lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()
            // The sorting value is the entry's position in the JSON list.
            device.sorting = index
            device.info = info
            Log.e("cacacaaaa", "MQTT Connected:"+ MQTTStatusRepository.currentStatus)
        }

        // The new map replaces the old one in a single assignment, so readers see either the old
        // set or the complete new one, never a partial build.
        setDeviceHashMap(tempConcurrentHashMap)
        notifyAllDataChanged()
    }

    /**
     * A null registration is interpolated as the text "null", which Gson parses to null, so that
     * device's registration is cleared while it is still flagged as having a registration
     * response.
     */
    fun syncRegistration(data: List<DemoPeripheralResponseData.ThingResponseData>?) {
        data?.forEach { responseData ->
            val device = concurrentDeviceHashMap[responseData.thingName]
            // Parsing a payload that is not valid JSON throws out of the loop, leaving earlier
            // devices updated and skipping notifyAllDataChanged.
            device?.registration =
                getRegistrationByDeviceType(device, "${responseData.registration}")
            device?.isRegistrationResponse = true
            device?.isOTA = false
        }
        notifyAllDataChanged()
    }

    /**
     * Every matched device is marked online and gets a fresh timestamp, even when its status
     * parses to null.
     */
    fun syncStatus(data: List<DemoPeripheralResponseData.ThingResponseData>?) {
        data?.forEach { responseData ->
            val device = concurrentDeviceHashMap[responseData.thingName]
            device?.status = getStatusByDeviceType(device, "${responseData.status}")
            device?.isStatusResponse = true
            device?.isOTA = false
            device?.lastUpdateTimeInSec = TimeUtility.getCurrentTimestampInSec()
            device?.setOnline(true)
        }
        notifyAllDataChanged()
    }

    override fun update(data: DKMQTTResponseData?) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    /**
     * Uses IObserver's implementation of remove rather than Observable's.
     */
    override fun remove(id: String?) {
        super<IObserver>.remove(id)
    }

    /**
     * UNKNOW yields null but a Modbus hub yields Unit, so a hub's registration is never null after
     * a sync. Both AQI types share AQIRegistration.
     */
    private fun getRegistrationByDeviceType(device: DKAWSPeripheral?, mqttResponse: String): Any? {
        return when (HitachiDeviceType.fromString(device?.info?.deviceType)) {
            HitachiDeviceType.UNKNOW -> {
                null
            }
            HitachiDeviceType.HITACHI_AIRCON -> {
                Gson().fromJson(mqttResponse, AirConRegistration::class.java)
            }
            HitachiDeviceType.HITACHI_AQI -> {
                Gson().fromJson(mqttResponse, AQIRegistration::class.java)
            }
            HitachiDeviceType.HITACHI_MODBUS_HUB -> {
                Unit
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                Gson().fromJson(mqttResponse, DehumidifierRegistration::class.java)
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                Gson().fromJson(mqttResponse, HeatExchangeRegistration::class.java)
            }
            HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                Gson().fromJson(mqttResponse, AQIRegistration::class.java)
            }
        }
    }

    /**
     * Same device-type dispatch as getRegistrationByDeviceType, using the status classes; both AQI
     * types share AQIStatus.
     */
    private fun getStatusByDeviceType(device: DKAWSPeripheral?, mqttResponse: String): Any? {
        return when (HitachiDeviceType.fromString(device?.info?.deviceType)) {
            HitachiDeviceType.UNKNOW -> {
                null
            }
            HitachiDeviceType.HITACHI_AIRCON -> {
                Gson().fromJson(mqttResponse, AirConStatus::class.java)
            }
            HitachiDeviceType.HITACHI_AQI -> {
                Gson().fromJson(mqttResponse, AQIStatus::class.java)
            }
            HitachiDeviceType.HITACHI_MODBUS_HUB -> {
                Unit
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                Gson().fromJson(mqttResponse, DehumidifierStatus::class.java)
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                Gson().fromJson(mqttResponse, HeatExchangeStatus::class.java)
            }
            HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                Gson().fromJson(mqttResponse, AQIStatus::class.java)
            }
        }
    }
}

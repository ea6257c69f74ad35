/*
 * Keeps an in-memory map of regions keyed by region id, filled from a quick-login JSON list or
 * from a saved preference, and kept current by MQTT region messages. Being a singleton, it
 * registers itself with MQTTManager on first access. After that, update routes each response type
 * to a handler that parses the JSON, changes the shared map or one region's thing-name list in
 * place, and notifies this repository's observers for one region or for all. saveCache writes the
 * map to preferences under one key and startCollectData reads it back; the MQTT handlers here
 * never save.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionAddThings
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionUpdate
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

object RegionRepository : Observable<DKAWSRegion>(), IObserver<DKMQTTResponseData> {

    /**
     * The whole map is replaced by updateFromQuickLogin and startCollectData, but it is changed in
     * place by the MQTT handlers and clear, so observers that hold the old reference stop seeing
     * updates after a replacement.
     */
    var currentRegionHashMap: ConcurrentHashMap<String, DKAWSRegion> = ConcurrentHashMap()
        private set

    init {
        // Runs once, the first time the object is touched, so MQTT region messages reach update
        // only after something has used this repository.
        MQTTManager.registerObserverListener(this)
    }

    override fun updateAll() {}

    override fun remove(deleteMsgKey: String?) {
        super.remove(deleteMsgKey)
    }

    fun updateFromQuickLogin(regionJsonStr: String) {
        // Builds a fresh map and swaps it in, so regions missing from the new JSON are dropped. A
        // null parse result gives an empty map, and with duplicate ids the later entry wins.
        val tmpHashMap = ConcurrentHashMap<String, DKAWSRegion>()
        for (tmpRegion in Gson().fromJson(regionJsonStr, object : TypeToken<List<DKAWSRegion>>() {}.type) as List<DKAWSRegion>? ?: emptyList()) {
            tmpHashMap[tmpRegion.regionId.toString()] = tmpRegion
        }
        currentRegionHashMap = tmpHashMap

        notifyAllDataChanged()
        // Observers of AutomationRepository are notified as well as this repository's own.
        AutomationRepository.notifyAllDataChanged()
        saveCache()
    }

    /*** save cache to local
     */
    fun saveCache() {
        // only the region ids are logged, the regions carry network keys
        Log.e("aaaaaccc", "saveCache:" + currentRegionHashMap.keys)
        // An empty map is not written, so after clear the earlier saved value stays in preferences
        // and startCollectData would load it again.
        if (currentRegionHashMap.isEmpty()) return

        // update local storage
        try {
            // Stored as a JSON object keyed by region id, which checkCache parses back into the
            // same map type.
            PreferenceUtility.saveData("keyRegionResponse", Gson().toJson(currentRegionHashMap))
        } catch (ex: ConcurrentModificationException) {
            // to avoid program crash because concurrent modification on saving currentRegionHashMap
        }
    }

    // region MQTT
    private fun removeRegionThingsFromMQTT(responseData: DKMQTTResponseData) {
        // Removes each listed thing from the stored region's list in place. An unknown region or a
        // null list removes nothing, and notifySingleRegionUpdate then returns without notifying.
        val paramsObject = Gson().fromJson(responseData.response, MQTTRegionAddThings::class.java)
        val thingNames = paramsObject?.thingNames
        val currentThingNames = currentRegionHashMap[paramsObject.regionId]?.thingNames

        thingNames?.forEach { key ->
            currentThingNames?.remove(key)
        }
        notifySingleRegionUpdate(paramsObject.regionId)
    }

    private fun addRegionThingsFromMQTT(responseData: DKMQTTResponseData) {
        val paramsObject = Gson().fromJson(responseData.response, MQTTRegionAddThings::class.java)
        val thingNames = paramsObject?.thingNames
        val currentThingNames = currentRegionHashMap[paramsObject.regionId]?.thingNames

        thingNames?.forEach { key ->
            if (currentThingNames == null || currentThingNames.contains(key)) return@forEach
            currentThingNames?.add(key)
        }
        notifySingleRegionUpdate(paramsObject.regionId)
    }

    fun addRegionThingsFromAddDeviceMQTT(regionId: String, thingName: String) {
        val currentThingNames = currentRegionHashMap[regionId]?.thingNames
        // Unlike the MQTT thing handlers, this one notifies all observers rather than one region,
        // even when the region is unknown.
        if (currentThingNames?.contains(thingName) != true) {
            currentThingNames?.add(thingName)
        }
        notifyAllDataChanged()
    }

    private fun notifySingleRegionUpdate(regionId: String?) {
        // A null id or an id not in the map notifies nobody.
        val region = regionId?.let { currentRegionHashMap[it] } ?: return
        notifyDataChanged(region)
    }

    private fun removeRegionFromMQTT(responseData: DKMQTTResponseData) {
        // Ids not in the map are ignored, and all observers are notified even if nothing was
        // removed.
        Gson().fromJson(responseData.response, MQTTRegionRemoveData::class.java)?.regionIds?.forEach {
            currentRegionHashMap.remove(it)
        }
        notifyAllDataChanged()
    }

    private fun addRegionFromMQTT(responseData: DKMQTTResponseData) {
        val paramsObject = Gson().fromJson(responseData.response, MQTTRegionAddData::class.java)
        // A new region object replaces any stored region with the same id, so fields the message
        // lacks are lost. geoLoc is always a non-null object, even when the message has no
        // location.
        val currentRegion = DKAWSRegion().apply {
            regionId = paramsObject.regionId
            regionName = paramsObject.regionName
            regionTimeZone = paramsObject.regionTimeZone
            geoLoc = DKAWSRegion.GeoLoc().apply {
                latitude = paramsObject.geoLoc?.latitude
                longitude = paramsObject.geoLoc?.longitude
            }
            networkName = paramsObject.networkName
            packetKey = paramsObject.packetKey
            networkKey = paramsObject.networkKey
            extPANID = paramsObject.extPANID
            channel = paramsObject.channel
            panID = paramsObject.panID
        }

        paramsObject?.thingNames?.let {
            // Names are appended to whatever list a new DKAWSRegion starts with; if that list is
            // null, they are dropped.
            currentRegion.thingNames?.addAll(it)
        }

        paramsObject?.regionId?.let {
            // A message without regionId is not stored, so the notify below finds nothing.
            currentRegionHashMap[it] = currentRegion
        }

        notifySingleRegionUpdate(currentRegion.regionId)
    }

    private fun updateRegionFromMQTT(responseData: DKMQTTResponseData) {
        val paramsObject = Gson().fromJson(responseData.response, MQTTRegionUpdate::class.java)
        // Only name, time zone and location are changed; network fields and thing names keep their
        // values. Unknown regions are ignored without any notification.
        val currentRegion: DKAWSRegion? = currentRegionHashMap[paramsObject.regionId]

        currentRegion?.let {
            val tmpGeoLoc = DKAWSRegion.GeoLoc()
            it.regionName = paramsObject.regionName
            it.regionTimeZone = paramsObject.regionTimeZone
            tmpGeoLoc.latitude = paramsObject.geoLoc?.latitude
            tmpGeoLoc.longitude = paramsObject.geoLoc?.longitude
            it.geoLoc = tmpGeoLoc
            notifySingleRegionUpdate(paramsObject.regionId)
        }
    }

    fun clear() {
        // Clears memory only; the saved preference is left as it was.
        currentRegionHashMap.clear()
        notifyAllDataChanged()
    }

    override fun update(observerData: DKMQTTResponseData) {
        // Other response types from MQTTManager are ignored.
        when (observerData.responseType) {
            MQTTResponseType.AddRegion -> addRegionFromMQTT(observerData)
            MQTTResponseType.UpdateRegion -> updateRegionFromMQTT(observerData)
            MQTTResponseType.RemoveRegion -> removeRegionFromMQTT(observerData)
            MQTTResponseType.AddThingToRegion -> addRegionThingsFromMQTT(observerData)
            MQTTResponseType.RemoveThingFromRegion -> removeRegionThingsFromMQTT(observerData)
            else -> {
            }
        }
    }

    /*** collect the data from cache  */
    fun startCollectData() {
        // When there is no cache or the JSON is malformed, the current map and observers are left
        // untouched.
        checkCache()?.let {
            currentRegionHashMap = it
            notifyAllDataChanged()
        }
    }

    /*** local cache  */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSRegion>? {
        val savedObjectHashMap = PreferenceUtility.getData("keyRegionResponse")
        // Both a null or empty stored string and malformed JSON give null, so callers need to
        // handle only one case.
        return if (savedObjectHashMap.isNullOrEmpty()) null else try {
            Gson().fromJson(savedObjectHashMap,
                object : TypeToken<ConcurrentHashMap<String, DKAWSRegion>>() {
                }.type)
        } catch (ex: JsonSyntaxException) {
            null
        }
    }

}

/*
 * Keeps an in-memory map of electricity groups keyed by group id. The map is filled from a saved
 * preference entry and a server fetch, then kept current by MQTT messages. When the singleton is
 * first used, it registers with MQTTManager, which passes each response to update. update sends
 * add, update and remove messages to private handlers, and every change to the map is followed by
 * notifyAllDataChanged so observers see it. Within this object, only the add handler calls
 * saveCache.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllElectricityGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic.MQTTElectricityGroupAdd
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic.MQTTElectricityGroupRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic.MQTTElectricityGroupUpdate
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

object ElectricityGroupRepository : Observable<DKAWSElectricityGroup>(), IObserver<DKMQTTResponseData> {

    /**
     * This is a var because startCollectData can swap in a whole cached map. A caller that got the
     * map from getCurrentGroupHashMap before that swap keeps the old instance.
     */
    private var currentElectricityGroupHashMap = ConcurrentHashMap<String, DKAWSElectricityGroup>()

    init {
        // Registration runs in the object initializer, so MQTT messages reach update only after
        // the object is first accessed.
        MQTTManager.registerObserverListener(this)
    }

    const val Default_Percentage = 22.0
    fun extractNumberOrDefault(input: String, default: Double = Default_Percentage): Double {
        // Takes the first run of digits only. For example, "Group 45%" gives 45.0, "12.5" gives
        // 12.0, and "abc" has no digits so it gives 22.0.
        return Regex("\\d+").find(input)?.value?.toDoubleOrNull() ?: default
    }
    fun getCurrentGroupHashMap(): ConcurrentHashMap<String, DKAWSElectricityGroup> {
        return currentElectricityGroupHashMap
    }

    fun saveCache() {
        // An empty map is never written, so after clear() the stored entry remains and a later
        // checkCache still returns the old groups.
        if (currentElectricityGroupHashMap.isEmpty()) return

        try {
            // Stored under the same key that checkCache reads back.
            PreferenceUtility.saveData("keyElectricityGroupResponse", Gson().toJson(currentElectricityGroupHashMap))
        }catch (e : ConcurrentModificationException){
            // Map changed while being serialized; skip this save
        }

    }

    private fun addElectricityGroupFromMQTT(data: DKMQTTResponseData) {
        val response = Gson().fromJson(data.response, MQTTElectricityGroupAdd::class.java)
        val electricityGroup = DKAWSElectricityGroup(
            electricityGroupId = response.electricityGroupId,
            electricityGroupName = response.electricityGroupName,
            regionId = response.regionId,
            sorting = response.sorting,
            thingNames = response.thingNames.toMutableList()
        )

        // A second add with the same id replaces the earlier group.
        currentElectricityGroupHashMap[response.electricityGroupId] = electricityGroup
        notifyAllDataChanged()
        saveCache()
    }

    private fun updateElectricityGroupListFromMQTT(data: DKMQTTResponseData) {
        Gson().fromJson(data.response, MQTTElectricityGroupUpdate::class.java).electricityGroupList?.forEach {

            (it?.electricityGroupId?.let { id -> currentElectricityGroupHashMap[id] })?.apply {
                electricityGroupId = it?.electricityGroupId
                electricityGroupName = it?.electricityGroupName
                sorting = it?.sorting
                regionId = it?.regionId
                // A message without thingNames clears the group's list rather than keeping the old
                // one.
                thingNames = it?.thingNames?.toMutableList() ?: mutableListOf()
            }
        }

        notifyAllDataChanged()
    }

    private fun removeElectricityGroupFromMQTT(data: DKMQTTResponseData) {
        val electricityGroupId = Gson().fromJson(data.response, MQTTElectricityGroupRemoveData::class.java).electricityGroupId

        // Removing an id that is not present changes nothing, but observers are still notified.
        // The cache is not rewritten here.
        currentElectricityGroupHashMap.remove(electricityGroupId)
        notifyAllDataChanged()
    }

    fun clear() {
        currentElectricityGroupHashMap.clear()
        notifyAllDataChanged()
    }

    fun startCollectData() {
        // The cached map is applied first, so observers get data before the server replies. If the
        // cache is missing or unreadable, the current map is kept.
        checkCache()?.let {
            currentElectricityGroupHashMap = it
            notifyAllDataChanged()
        }

        IoTCoreSmartHome.electricityStatisticController.getAllElectricityGroup(object : DKAWSListener<DKResult> {
            override fun onSuccess(t: DKResult) {
                super.onSuccess(t)
                val tempHash = ConcurrentHashMap<String, DKAWSElectricityGroup>()

                (t.data as GetAllElectricityGroupResponse).results?.forEach { response ->
                    DKAWSElectricityGroup().apply {
                        electricityGroupId = response?.electricityGroupId
                        electricityGroupName = response?.electricityGroupName
                        regionId = response?.regionId
                        sorting = response?.sorting
                        thingNames.addAll(response?.thingNames ?: emptyList())
                        // The key comes from toString, so a group with a null id is stored under
                        // the key "null".
                        tempHash[response?.electricityGroupId.toString()] = this
                    }
                }

                // The map's contents are replaced, so any group missing from the server response is
                // dropped.
                currentElectricityGroupHashMap.keys.retainAll(tempHash.keys)
                // retainAll followed by putAll edits the existing map in place, so references
                // already handed out stay live. The server result is not saved to the cache here.
                currentElectricityGroupHashMap.putAll(tempHash)
                notifyAllDataChanged()
            }

        })
    }

    private fun checkCache(): ConcurrentHashMap<String, DKAWSElectricityGroup>? {
        val electricityGroup = PreferenceUtility.getData("keyElectricityGroupResponse")

        // An absent or empty entry returns null. Malformed JSON is caught below and also returns
        // null.
        return if (electricityGroup.isNullOrEmpty()) null else try {
            Gson().fromJson<ConcurrentHashMap<String, DKAWSElectricityGroup>>(
                electricityGroup,
                object : TypeToken<ConcurrentHashMap<String, DKAWSElectricityGroup>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        }

    }

    override fun updateAll() {

    }

    override fun update(data: DKMQTTResponseData) {
        // Any other response type is ignored.
        when (data.responseType) {
            MQTTResponseType.AddElectricityGroup -> addElectricityGroupFromMQTT(data)
            MQTTResponseType.UpdateElectricityGroup -> updateElectricityGroupListFromMQTT(data)
            MQTTResponseType.RemoveElectricityGroup -> removeElectricityGroupFromMQTT(data)
            else -> {
            }
        }
    }

}

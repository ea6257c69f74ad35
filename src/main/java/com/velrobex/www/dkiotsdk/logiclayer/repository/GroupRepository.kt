/*
 * Keeps an in-memory map of groups keyed by group ID and fills it from three sources: a
 * quick-login JSON list, a JSON cache in preferences, and MQTT responses that MQTTManager delivers
 * to update once init has registered this object. Each MQTT response type goes to its own handler,
 * which edits the map and then notifies observers with either the one changed group or a full
 * change. Among the MQTT handlers, only adding or removing whole groups rewrites the preference
 * cache under the fixed key. The group-list handler also writes group IDs into the peripheral
 * repository's device entries and notifies that repository.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupAddThingsData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupListUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupRemoveThingsData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

object GroupRepository :
    Observable<DKAWSGroup>(), IObserver<DKMQTTResponseData> {

    /**
     * Keys are group ID strings; quick login and cache restore swap in a new map, so anyone
     * holding the old reference keeps a stale copy.
     */
    var currentGroupHashMap: ConcurrentHashMap<String, DKAWSGroup> = ConcurrentHashMap()
        private set

    /**
     * Resolves remove explicitly to the IObserver implementation through super<IObserver>.
     */
    override fun remove(lifecyclePage: String?) {
        super<IObserver>.remove(lifecyclePage)
    }

    /**
     * Registration runs on first access of the object, so MQTT responses reach update only after
     * something touches GroupRepository.
     */
    init {
        MQTTManager.registerObserverListener(this)
    }

    // Replaces all groups with the list from quick login, saves the cache and notifies
    fun updateFromQuickLogin(groupStr: String?) {
        val newHashMap = ConcurrentHashMap<String, DKAWSGroup>()

        // The TypeToken carries the generic List<DKAWSGroup> type, which a plain class literal
        // loses to erasure.
        val type = object : TypeToken<List<DKAWSGroup>>() {}.type

        // Gson returns null for a null input string, which is treated as an empty list; each key
        // is the string form of groupId.
        val dataList: List<DKAWSGroup>? = Gson().fromJson<List<DKAWSGroup>>(groupStr, type)
        (dataList ?: emptyList()).forEach { group ->
            newHashMap["${group.groupId}"] = group
        }
        // Groups missing from the new list are dropped, not merged.
        currentGroupHashMap = newHashMap
        // On an empty list saveCache writes an empty object, so the previously saved groups are
        // replaced in preferences.
        saveCache()

        notifyAllDataChanged()
    }

    private fun removeGroupThingsFromMQTT(data: DKMQTTResponseData) {
        // Each named thing is removed from that group's thingNames; an unknown group is skipped,
        // only that group is notified and the cache is not saved.
        val thingsData = Gson().fromJson(data.response, MQTTGroupRemoveThingsData::class.java)
        val groupID = thingsData?.groupId
        thingsData?.thingNames?.forEach { deviceID ->
            currentGroupHashMap[groupID!!]?.thingNames?.remove(deviceID)
        }
        notifySingleGroupUpdate(groupID)
    }

    private fun addGroupThingsFromMQTT(data: DKMQTTResponseData) {
        // Things already in the group are skipped, so adding "t1" to a group holding ["t1"] leaves
        // ["t1"]; an unknown group is ignored and the cache is not saved.
        val thingsData = Gson().fromJson(data.response, MQTTGroupAddThingsData::class.java)
        val groupID = thingsData?.groupId
        thingsData?.thingNames?.forEach { deviceID ->
            currentGroupHashMap[groupID!!]?.thingNames?.let {
                if (!it.contains(deviceID)) {
                    it.add(deviceID)
                }
            }
        }
        notifySingleGroupUpdate(groupID)
    }

    /**
     * Takes explicit IDs instead of a parsed response and sends a full change notification rather
     * than a single-group one; the cache is not saved.
     */
    fun addGroupThingsFromAddDeviceMQTT(groupId: String, thingName: String) {
        currentGroupHashMap[groupId]?.thingNames?.let {
            if (!it.contains(thingName)) {
                it.add(thingName)
            }
        }
        notifyAllDataChanged()
    }

    /**
     * Sends nothing when the group is not in the map.
     */
    private fun notifySingleGroupUpdate(groupID: String?) {
        currentGroupHashMap[groupID!!]?.let {
            notifyDataChanged(it)
        }
    }

    private fun removeGroupFromMQTT(data: DKMQTTResponseData) {
        // IDs that are not present have no effect; the cache is rewritten afterwards, so removing
        // the last group stores "{}".
        val removedGroup = Gson().fromJson(data.response, MQTTGroupRemoveData::class.java)
        removedGroup?.groupIds?.forEach { groupId ->
            currentGroupHashMap.remove(groupId)
        }
        saveCache()
        notifyAllDataChanged()
    }

    private fun addGroupFromMQTT(data: DKMQTTResponseData) {
        // thingNames is copied into a new mutable list, and an existing group with the same ID is
        // replaced outright.
        Gson().fromJson(data.response, MQTTGroupAddData::class.java).apply {
            val addGroup =
                DKAWSGroup(groupId, regionId, groupName, thingNames = thingNames.toMutableList())
            currentGroupHashMap[groupId] = addGroup
        }
        saveCache()
        notifyAllDataChanged()
    }

    fun saveCache() {
        // An empty map is written as an empty JSON object, so the stored JSON always matches the
        // current group list.
        if (currentGroupHashMap.isEmpty()) {
            PreferenceUtility.saveData("keyGroupResponse", "{}")
            return
        }
        // If serialization throws ConcurrentModificationException, nothing is written and the
        // previously stored JSON stays.
        try {
            val json = Gson().toJson(currentGroupHashMap)
            PreferenceUtility.saveData("keyGroupResponse", json)
        } catch (err: ConcurrentModificationException) {
        }
    }

    private fun updateGroupFromMQTT(data: DKMQTTResponseData) {
        // Only groupName and thingNames change, while regionId and sorting keep their values; a
        // message without groupId is ignored, and nothing is cached.
        val updatedGroup = Gson().fromJson(data.response, MQTTGroupUpdateData::class.java)
        if (updatedGroup.groupId != null) {
            currentGroupHashMap[updatedGroup.groupId]?.let {
                it.groupName = updatedGroup.groupName
                it.thingNames = updatedGroup.thingNames.toMutableList()
                notifyDataChanged(it)
            }
        }
    }

    private fun updateGroupListFromMQTT(data: DKMQTTResponseData) {
        val groupListData = Gson().fromJson(data.response, MQTTGroupListUpdateData::class.java)
        // Listed groups that are not already in the map are not added, but their devices still get
        // the ID. For example, group "g1" with things ["d1","d2"] updates g1's fields and sets
        // info.groupId = "g1" on d1 and d2, skipping entries that are not DKAWSPeripheral.
        groupListData?.groupList?.forEach { group ->
            currentGroupHashMap[group.groupId]?.let {
                it.groupId = group.groupId
                it.regionId = group.regionId
                it.groupName = group.groupName
                it.sorting = group.sorting
                it.thingNames = group.thingNames
            }

            group.thingNames.forEach { deviceId ->
                (DKPeripheralRepository.getAllDeviceHashMap()[deviceId] as? DKAWSPeripheral)?.info?.groupId =
                    group.groupId
            }
        }
        // Peripheral observers are notified once after all groups are processed, then group
        // observers.
        DKPeripheralRepository.notifyAllDataChanged()

        notifyAllDataChanged()
    }

    /**
     * Empties only the in-memory map; the stored cache is left alone, so a later startCollectData
     * restores it.
     */
    fun clear() {
        currentGroupHashMap.clear()
        notifyAllDataChanged()
    }

    /**
     * A missing or unparsable cache keeps the current map and sends no notification.
     */
    fun startCollectData() {
        checkCache()?.let {
            currentGroupHashMap = it
            notifyAllDataChanged()
        }
    }

    /**
     * Reads the object form that saveCache writes, keyed by group ID. A stored "{}" parses to an
     * empty map, which still replaces the current map and notifies. A null, empty or malformed
     * string returns null.
     */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSGroup>? {
        val json = PreferenceUtility.getData("keyGroupResponse")
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            val type = object : TypeToken<ConcurrentHashMap<String, DKAWSGroup>>() {}.type
            Gson().fromJson<ConcurrentHashMap<String, DKAWSGroup>>(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun updateAll() {

    }

    /**
     * All other response types are ignored.
     */
    override fun update(data: DKMQTTResponseData) {
        when (data.responseType) {
            MQTTResponseType.AddGroup -> {
                addGroupFromMQTT(data)
            }
            MQTTResponseType.UpdateGroup -> {
                updateGroupFromMQTT(data)
            }
            MQTTResponseType.UpdateGroupList -> {
                updateGroupListFromMQTT(data)
            }
            MQTTResponseType.RemoveGroup -> {
                removeGroupFromMQTT(data)
            }
            MQTTResponseType.AddThingToGroup -> {
                addGroupThingsFromMQTT(data)
            }
            MQTTResponseType.RemoveThingFromGroup -> {
                removeGroupThingsFromMQTT(data)
            }
            else -> {
            }
        }
    }

}

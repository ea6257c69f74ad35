/*
 * Keeps a UI-facing snapshot of device groups and offers sorted and region-filtered views of them.
 * On each repository notification, the posted snapshot is compared with the current source map.
 * Only when they differ is it replaced by a fresh map of copied groups, so observers are not woken
 * for changes that alter nothing. The query methods read the live source selected by isDemoMode
 * rather than the snapshot.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoGroupRepository
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class GlobalGroupViewModel : ViewModel(), IObserver<DKAWSGroup> {

    private var _dkGroupMap = MutableLiveData<ConcurrentHashMap<String, DKAWSGroup>>(ConcurrentHashMap())
    val dkGroupMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSGroup>> get() = _dkGroupMap

    var isDemoMode: Boolean = false

    /**
     * Returns the first value in the map's iteration order, which is not the order used by
     * getSortedList. Returns null when there are no groups.
     */
    fun getDefaultGroup(): DKAWSGroup? {
        val tmpList = getCurrentGroupHashMap().values.toList()
        return if (tmpList.isNullOrEmpty()) null else tmpList[0]
    }

    init {
        IoTCoreSmartHome.getGroupRepository().registerObserverListener(this)
        updateGroupValue()
    }

    /**
     * Sorting compares the sorting field as a string and then groupName, so "10" orders before
     * "2". Entries with equal sorting fall back to ordering by name.
     */
    fun getGroupListByRegion(regionId: String): List<DKAWSGroup> {
        val groupList = getCurrentGroupHashMap().values.filter { it.regionId == regionId }.toMutableList()
        return groupList.sortedWith(compareBy(
            { it.sorting },
            { it.groupName }
        ))
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getGroupRepository().removeObserverListener(this)
    }

    override fun update(data: DKAWSGroup) {
        // Compares against the last value already delivered to LiveData; a post that is still
        // pending is not yet visible through value.
        if (checkGroupsDifferent(_dkGroupMap.value ?: ConcurrentHashMap(), getCurrentGroupHashMap())) {
            updateGroupValue()
        }
    }

    override fun updateAll() {
        if (checkGroupsDifferent(_dkGroupMap.value ?: ConcurrentHashMap(), getCurrentGroupHashMap())) {
            updateGroupValue()
        }
    }

    /**
     * Each group is copied into a new map, so later in-place changes to the repository's objects
     * leave the snapshot untouched and checkGroupsDifferent can still see them as different.
     */
    private fun updateGroupValue() {
        val currentMap = getCurrentGroupHashMap()
        val newMap = ConcurrentHashMap<String, DKAWSGroup>()
        for ((key, value) in currentMap) {
            newMap[key] = value.copy()
        }
        _dkGroupMap.postValue(newMap)
    }

    fun getSortedList(): List<DKAWSGroup> {
        val list = ArrayList<DKAWSGroup>()
        getCurrentGroupHashMap().values.forEach {
            // A missing sorting value is set to "0" on the repository's own object, so the change
            // stays in the source map and is seen by later reads.
            if (it.sorting.isNullOrEmpty()) {
                it.sorting = "0"
            }
            list.add(it)
        }

        return list.sortedWith(compareBy(
            { it.sorting },
            { it.groupName }
        ))
    }

    fun getCurrentGroupHashMap(): ConcurrentHashMap<String, DKAWSGroup> {
        return if (isDemoMode)
            DemoGroupRepository.currentGroupHashMap
        else IoTCoreSmartHome.getGroupRepository().currentGroupHashMap
    }

    /**
     * The maps differ if their sizes differ, or if any old key is missing from the new map or maps
     * to an unequal group. For example, old {a,b} and new {a,c} have equal size, but b is absent
     * from new, so the result is true. When sizes match and every old key is present, the key sets
     * are identical, so only old keys need checking.
     */
    private fun checkGroupsDifferent(
        oldMap: ConcurrentHashMap<String, DKAWSGroup>,
        newMap: ConcurrentHashMap<String, DKAWSGroup>
    ): Boolean {
        // Check if they have the same size
        if (oldMap.size != newMap.size) return true

        // Check each key-value pair
        for ((key, oldGroup) in oldMap) {
            val newGroup = newMap[key]
            // If any group is missing in the new map or is different, return true
            if (newGroup == null || oldGroup != newGroup) return true
        }

        // If all checks pass, the maps are considered the same
        return false
    }
}

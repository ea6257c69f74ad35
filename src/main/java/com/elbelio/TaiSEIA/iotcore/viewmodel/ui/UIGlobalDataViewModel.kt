/*
 * Holds app-wide UI state in one mutable CurrentData object exposed as LiveData: the selected
 * region and whether demo mode is on. Setters change that object in place, then call
 * notifyDataChanged so observers refresh. createData restores the region from the saved
 * preference, or takes a demo region. The SDK region repository calls update and updateAll, which
 * re-read the held region from its map.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import java.util.concurrent.ConcurrentHashMap

class UIGlobalDataViewModel : ViewModel(), IObserver<DKAWSRegion> {

    data class CurrentData(var currentRegion: DKAWSRegion? = null,
                           var demoMode: Boolean = false,)

    init {
        /**
         * Registering at construction means update and updateAll can arrive as soon as the view
         * model exists.
         */
        IoTCoreSmartHome.getRegionRepository().registerObserverListener(this)
    }

    private var _currentData = MutableLiveData(CurrentData())
    val currentLiveData : LiveData<CurrentData> = _currentData

    override fun remove(key: String?) {
        super.remove(key)
    }

    fun createData() {
        // Demo mode is carried over into the fresh CurrentData; only the region is rebuilt.
        val isDemoMode = _currentData.value?.demoMode ?: false
        _currentData.value = CurrentData()
        _currentData.value?.apply {
            demoMode = isDemoMode
        }
        val keyRegionId = UIPreferenceUtility.getData("keySelectedRegion")

        // Outside demo mode, the saved id is looked up in the SDK map, and an id not in the map
        // leaves the region null. In demo mode, the first demo region is taken, and first() throws
        // NoSuchElementException if that map is empty.
        if (keyRegionId.isNullOrEmpty().not() && _currentData.value?.demoMode?.not() == true) {
            _currentData.value?.apply {
                currentRegion = getCurrentRegionHashMap()[keyRegionId]
            }
        } else if (_currentData.value?.demoMode == true) {
            _currentData.value?.apply {
                currentRegion = getCurrentRegionHashMap().values.first()
            }
        }
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        // Re-posting the same instance still notifies observers, because LiveData counts every set
        // as a new version.
        _currentData.postValue(_currentData.value)
    }

    fun updateRegion(currentRegion: DKAWSRegion?) {
        _currentData.value?.apply {
            this.currentRegion = currentRegion
        }
        // A null region is stored as an empty string, which createData treats as no saved
        // selection.
        UIPreferenceUtility.saveData("keySelectedRegion", currentRegion?.regionId?:"")
        notifyDataChanged()
    }

    fun updateRegionFromSDK() {
        if (_currentData.value?.currentRegion == null) return
        // The region is re-read by its id. If the map now holds a different object or none, that
        // value replaces it, possibly as null, and the preference is rewritten.
        if (_currentData.value?.currentRegion != getCurrentRegionHashMap()[_currentData.value?.currentRegion?.regionId]) {
            updateRegion(getCurrentRegionHashMap()[_currentData.value?.currentRegion?.regionId])
        }
    }

    fun getCurrentRegion() : DKAWSRegion? {
        return _currentData.value?.currentRegion
    }

    override fun update(data: DKAWSRegion) {
        updateRegionFromSDK()
    }

    override fun updateAll() {
        updateRegionFromSDK()
    }

    private fun getCurrentRegionHashMap() : ConcurrentHashMap<String, DKAWSRegion> {
        // Demo mode decides which map every region lookup here uses.
        return if (isDemoMode()) {
            DemoRegionRepository.currentRegionHashMap
        } else {
            IoTCoreSmartHome.getRegionRepository().currentRegionHashMap
        }
    }

    fun isDemoMode(): Boolean {
        return _currentData.value?.demoMode ?: false
    }

    fun setDemoMode(mode: Boolean) {
        _currentData.value?.apply {
            demoMode = mode
        }
        notifyDataChanged()
    }
}

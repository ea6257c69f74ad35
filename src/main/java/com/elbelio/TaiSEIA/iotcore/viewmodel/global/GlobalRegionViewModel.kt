/*
 * Keeps a LiveData copy of the home map, taken from the SDK region repository or, when isDemoMode
 * is set, from the demo repository. It observes only the SDK repository, so every update or
 * updateAll reposts the map from whichever source the flag selects at that moment.
 * getDefaultRegion reads that source directly to pick a home.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIRegionViewModel
import java.util.concurrent.ConcurrentHashMap

class GlobalRegionViewModel : ViewModel(), IObserver<DKAWSRegion> {
    private val _dkRegionMap = MutableLiveData(ConcurrentHashMap<String, DKAWSRegion>())
    val dkRegionMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSRegion>> = _dkRegionMap
    /**
     * Read only when a snapshot is taken. init runs before any caller can set it, so the first
     * posted map always comes from the SDK repository.
     */
    var isDemoMode: Boolean = false

    init {
        IoTCoreSmartHome.getRegionRepository().registerObserverListener(this)
        _dkRegionMap.postValue(getCurrentRegionHashMap())
    }

    override fun remove(regionId: String?) {
        super.remove(regionId)
    }

    fun getDefaultRegion(needFilterThreadNetwork: Boolean=false):DKAWSRegion?{
        val homes =  getCurrentRegionHashMap().values.toList()
        return if (homes.isNotEmpty()) {
            if (needFilterThreadNetwork) {
                // Picks the first home, in the map's iteration order, whose UIRegionViewModel
                // reports a thread network. The result is null if none does.
                homes.firstOrNull { UIRegionViewModel(it).isThreadNetworkExist() }
            } else {
                homes.first()
            }
        } else {
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getRegionRepository().removeObserverListener(this)
    }

    override fun update(data: DKAWSRegion) {
        _dkRegionMap.postValue(getCurrentRegionHashMap())
    }

    override fun updateAll() {
        _dkRegionMap.postValue(getCurrentRegionHashMap())
    }

    private fun getCurrentRegionHashMap() = if(isDemoMode) DemoRegionRepository.currentRegionHashMap else IoTCoreSmartHome.getRegionRepository().currentRegionHashMap
}

/*
 * Exposes electricity groups to the UI as LiveData holding a map keyed by string, and refreshes it
 * whenever the SDK's electricity group repository notifies this observer. Each refresh re-reads
 * the source through getCurrentGroupHashMap, which picks the demo repository when isDemoMode is
 * true. The result is posted with postValue, so notifications from any thread reach observers on
 * the main thread. The observer is registered at construction and removed in onCleared.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityGroupRepository
import java.util.concurrent.ConcurrentHashMap

class GlobalElectricityGroupViewModel : ViewModel(), IObserver<DKAWSElectricityGroup> {

    /**
     * Starts with an empty map so observers that read before the first post see no groups rather
     * than null.
     */
    private var _dkElectricityGroupMap = MutableLiveData<ConcurrentHashMap<String, DKAWSElectricityGroup>>(ConcurrentHashMap())
    val dkElectricityGroupMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSElectricityGroup>> get() = _dkElectricityGroupMap

    /**
     * Read on every refresh, not cached. The init block runs before a caller can set it, so the
     * first posted map always comes from the SDK repository.
     */
    var isDemoMode: Boolean = false

    init {
        IoTCoreSmartHome.getElectricityGroupRepository().registerObserverListener(this)
        _dkElectricityGroupMap.postValue(getCurrentGroupHashMap())
    }

    /**
     * Reads the live source rather than the posted LiveData value, so the result reflects the
     * repository even while a post is pending. Returns an empty list when no group matches.
     */
    fun getElectricityByRegionId(regionID: String): List<DKAWSElectricityGroup> {
        return getCurrentGroupHashMap().values.filter { it.regionId == regionID }
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getElectricityGroupRepository().removeObserverListener(this)
    }

    /**
     * The changed item is ignored; the whole map is read again and posted.
     */
    override fun update(data: DKAWSElectricityGroup) {
        _dkElectricityGroupMap.postValue(getCurrentGroupHashMap())
    }

    override fun updateAll() {
        _dkElectricityGroupMap.postValue(getCurrentGroupHashMap())
    }

    private fun getCurrentGroupHashMap(): ConcurrentHashMap<String, DKAWSElectricityGroup> {
        return if (isDemoMode)
            DemoElectricityGroupRepository.currentGroupHashMap
        else IoTCoreSmartHome.getElectricityGroupRepository().getCurrentGroupHashMap()
    }
}

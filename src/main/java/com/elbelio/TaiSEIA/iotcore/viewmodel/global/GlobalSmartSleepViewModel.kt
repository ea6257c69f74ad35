/*
 * Keeps the SDK's smart sleep entries in LiveData. It registers as an observer when created, posts
 * the repository's full map then and on every update or updateAll, and unregisters in onCleared.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import java.util.concurrent.ConcurrentHashMap

class GlobalSmartSleepViewModel : ViewModel(), IObserver<ConcurrentHashMap<String, DKAWSSmartSleep>> {
    /**
     * Holds an empty map until the first posted snapshot reaches the main thread.
     */
    private val _dkSmartSleepMap = MutableLiveData(ConcurrentHashMap<String, DKAWSSmartSleep>())
    val dkSmartSleepMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSSmartSleep>> = _dkSmartSleepMap

    init {
        IoTCoreSmartHome.smartSleepRepository.registerObserverListener(this)
        _dkSmartSleepMap.postValue(IoTCoreSmartHome.smartSleepRepository.getAllSmartSleep())
    }

    override fun remove(thingName: String?) {
        super.remove(thingName)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.smartSleepRepository.removeObserverListener(this)
    }

    override fun update(data: ConcurrentHashMap<String, DKAWSSmartSleep>) {
        // The map carried by the event is ignored and the whole map is fetched again from the
        // repository, so the posted value reflects its state at that moment.
        _dkSmartSleepMap.postValue(IoTCoreSmartHome.smartSleepRepository.getAllSmartSleep())
    }

    override fun updateAll() {
        _dkSmartSleepMap.postValue(IoTCoreSmartHome.smartSleepRepository.getAllSmartSleep())
    }

}

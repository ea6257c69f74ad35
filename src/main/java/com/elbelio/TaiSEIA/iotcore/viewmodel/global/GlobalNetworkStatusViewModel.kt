/*
 * Mirrors the SDK's current network status into app-wide LiveData. It registers as an observer on
 * creation, posts the repository's status then and on every update or updateAll, and unregisters
 * in onCleared.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.network.DKNetworkStatus

class GlobalNetworkStatusViewModel : ViewModel(), IObserver<DKNetworkStatus> {

    /**
     * Set livedata for global network status
     */
    private val _globalNetworkStatusLiveData = MutableLiveData(DKNetworkStatus.Disconnected)
    /**
     * Observers see Disconnected until the status posted from init reaches the main thread.
     */
    val networkStatusLiveData: LiveData<DKNetworkStatus> = _globalNetworkStatusLiveData

    init {
        IoTCoreSmartHome.getNetworkStatusRepository().registerObserverListener(this)
        _globalNetworkStatusLiveData.postValue(IoTCoreSmartHome.getNetworkStatusRepository().getNetworkCurrentStatus())
    }

    override fun remove(thingName: String?) {
        super.remove(thingName)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getNetworkStatusRepository().removeObserverListener(this)
    }

    override fun update(data: DKNetworkStatus) {
        // The status passed in is ignored and the repository is queried again, so the posted value
        // is whatever it holds at that moment.
        _globalNetworkStatusLiveData.postValue(IoTCoreSmartHome.getNetworkStatusRepository().getNetworkCurrentStatus())
    }

    override fun updateAll() {
        _globalNetworkStatusLiveData.postValue(IoTCoreSmartHome.getNetworkStatusRepository().getNetworkCurrentStatus())
    }

}

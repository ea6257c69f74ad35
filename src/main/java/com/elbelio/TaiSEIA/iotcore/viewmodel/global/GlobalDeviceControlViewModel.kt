/*
 * Forwards device-control events to a LiveData. The same instance observes both the device control
 * repository and the check-device-control manager, and any update from either is posted unchanged
 * to controlLiveData.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver

class GlobalDeviceControlViewModel : ViewModel(), IObserver<DKAWSControl> {

    val controlLiveData: MutableLiveData<DKAWSControl> = MutableLiveData()

    init {
        val deviceControlRepository = IoTCoreSmartHome.getDeviceControlRepository()
        deviceControlRepository.registerObserverListener(this)

        val checkDeviceManager = IoTCoreSmartHome.getCheckDeviceControlManager()
        checkDeviceManager.registerObserverListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getDeviceControlRepository().removeObserverListener(this)
        IoTCoreSmartHome.getCheckDeviceControlManager().removeObserverListener(this)
    }

    override fun update(data: DKAWSControl) {
        // postValue keeps only the latest pending value, so two updates posted before the main
        // thread runs reach observers as one.
        controlLiveData.postValue(data)
    }

    override fun updateAll() {
    }

}

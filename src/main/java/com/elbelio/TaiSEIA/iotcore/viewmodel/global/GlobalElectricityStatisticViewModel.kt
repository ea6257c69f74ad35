/*
 * Publishes electricity statistic reports, keyed by string, as LiveData and re-posts the full
 * report map each time the SDK's statistic repository notifies it. The source is chosen on each
 * read by isDemoMode, switching between the demo repository and the SDK one. Registration happens
 * in init, and onCleared detaches this observer from both the SDK repository and the demo
 * repository.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticReportData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityStatisticRepository
import java.util.concurrent.ConcurrentHashMap

class GlobalElectricityStatisticViewModel : ViewModel(), IObserver<ConcurrentHashMap<String, ElectricityStatisticReportData>> {

    /**
     * The initial empty map keeps the value non-null until the first postValue from init is
     * delivered on the main thread.
     */
    private var _dkElectricityGroupMap = MutableLiveData<ConcurrentHashMap<String, ElectricityStatisticReportData>>(ConcurrentHashMap())
    val dkElectricityStatisticMapLiveData: LiveData<ConcurrentHashMap<String, ElectricityStatisticReportData>> get() = _dkElectricityGroupMap

    /**
     * Checked on every read, so flipping it takes effect at the next notification. The initial
     * post in init always uses the SDK repository, because init runs before a caller can set this.
     */
    var isDemoMode: Boolean = false

    init {
        IoTCoreSmartHome.getElectricityStatisticRepository().registerObserverListener(this)
        _dkElectricityGroupMap.postValue(getElectricityStatisticReportData())
    }

    override fun onCleared() {
        super.onCleared()
        DemoElectricityStatisticRepository.removeObserverListener(this)
        IoTCoreSmartHome.getElectricityStatisticRepository().removeObserverListener(this)
    }

    /**
     * The pushed map argument is not used. The report map is fetched again from the source chosen
     * by isDemoMode, so demo mode still shows demo data even when the SDK repository triggered the
     * call.
     */
    override fun update(data: ConcurrentHashMap<String, ElectricityStatisticReportData>) {
        _dkElectricityGroupMap.postValue(getElectricityStatisticReportData())
    }

    override fun updateAll() {
        _dkElectricityGroupMap.postValue(getElectricityStatisticReportData())
    }

    private fun getElectricityStatisticReportData(): ConcurrentHashMap<String, ElectricityStatisticReportData> {
        return if (isDemoMode)
            DemoElectricityStatisticRepository.electricityStatistic
        else IoTCoreSmartHome.getElectricityStatisticRepository().getElectricityStatistic()
    }
}

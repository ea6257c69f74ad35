/*
 * Holds the state of one device pairing flow in a single PairData object published as LiveData.
 * createData and clearAllData replace it with a fresh object, so every field not passed in goes
 * back to its default. setConnectEthernet edits the current object in place. The getters read the
 * current value and fall back to defaults when it is null.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType

class PairViewModel: ViewModel() {

    data class PairData(
        var deviceName: String = "",
        var selectedRegion: DKAWSRegion? = null,
        var selectedGroup: DKAWSGroup? = null,
        var thingName: String = "",
        var deviceType: HitachiDeviceType? = null,
        var isPairMode: Boolean = true,
        var doSaveToServer: Boolean = false,
        var connectEthernet: Boolean = false,
        var isSetupWif: Boolean = false,
        var isSetupLan: Boolean = false,
    )

    private var _pairData = MutableLiveData(PairData())
    val pairData: LiveData<PairData> = _pairData

    fun clearAllData() {
        _pairData.value = PairData()
        notifyDataChanged()
    }

    fun createData(isPairMode: Boolean = true, isSetupWif: Boolean = false,  isSetupLan: Boolean = false) {
        val data = PairData()
        data.isPairMode = isPairMode
        data.isSetupWif = isSetupWif
        data.isSetupLan = isSetupLan
        _pairData.value = data
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        // postValue delivers the same object again, asynchronously on the main thread. This lets
        // observers see in-place edits. A value assigned just before this call reaches observers a
        // second time.
        _pairData.postValue(pairData.value)
    }

    fun getData(): PairData? {
        return pairData.value
    }

    fun isPairMode(): Boolean {
        // Pairing mode is the default, so a missing value reads as true, unlike the other flags,
        // which read as false.
        return pairData.value?.isPairMode ?: true
    }

    fun setConnectEthernet() {
        // This changes the object in place without publishing it, so observers see the change only
        // after notifyDataChanged.
        pairData.value?.connectEthernet = true
    }

    fun connectEthernet(): Boolean {
        return pairData.value?.connectEthernet ?: false
    }

    val isSetupWifi: Boolean get() {
        return pairData.value?.isSetupWif ?: false
    }

    fun isSetupLan(): Boolean {
        return pairData.value?.isSetupLan ?: false
    }


}

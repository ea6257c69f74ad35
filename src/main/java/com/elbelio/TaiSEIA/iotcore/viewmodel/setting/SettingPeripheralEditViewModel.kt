/*
 * Holds observable state for editing a peripheral: a setup SSID and an edit record seeded from the
 * peripheral's info. createData builds the record, update methods swap in modified copies so
 * observers fire, and the clear methods reset both.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral

class SettingPeripheralEditViewModel : ViewModel() {

    data class SettingPeripheralEditData(
        var peripheral: DKAWSPeripheral? = null,
        var selectedGroupId: String? = null,
        var deviceName: String = ""
    )

    /**
     * Starts as an empty string, but clearSSID stores null.
     */
    private val _setupSSID: MutableLiveData<String?> = MutableLiveData("")
    val setupSSID: LiveData<String?> = _setupSSID

    fun getSSID() : String? {
        return _setupSSID.value
    }

    fun setSSID(ssid:String) {
        // postValue applies later on the main thread, so an immediate getSSID may return the old
        // value.
        _setupSSID.postValue(ssid)
    }

    fun clearSSID(){
        _setupSSID.value = null
    }

    private var _registrationData : MutableLiveData<SettingPeripheralEditData> = MutableLiveData(SettingPeripheralEditData())
    val registrationData : LiveData<SettingPeripheralEditData> = _registrationData

    fun createData(peripheral: DKAWSPeripheral?)
    {
        val data = SettingPeripheralEditData()
        data.peripheral = peripheral
        data.selectedGroupId = data.peripheral?.info?.groupId
        data.deviceName = data.peripheral?.info?.customDeviceName?:""
        _registrationData.value = data
    }

    fun getData(): SettingPeripheralEditData? {
        return _registrationData.value
    }

    fun clearData() {
        _registrationData.value = SettingPeripheralEditData()
    }

    fun updateDeviceName(name:String?) {
        // Does nothing while the value is null; a null name becomes "".
        _registrationData.value = _registrationData.value?.copy(deviceName = name?: "")
    }

    fun updateSelectGroupID(id:String?) {
        // A null id becomes "", whereas createData can leave selectedGroupId null.
        _registrationData.value = _registrationData.value?.copy(selectedGroupId = id?: "")
    }

    fun notifyDataChanged() {
        // Re-posts the same object so observers rerun after its var fields are changed in place.
        _registrationData.postValue(_registrationData.value)
    }
}

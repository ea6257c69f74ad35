/*
 * Holds which device list layout is shown and exposes it as read-only LiveData, starting from the
 * saved layout preference. The phone path forces the linear layout. The tablet path first turns
 * linear into the big grid, then toggles between the big and small grids. Only the toggle writes
 * to preferences, so only a grid choice survives a restart.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.enum_.DeviceListLayoutType

class DeviceListChangeLayoutViewModel : ViewModel() {
    /**
     * getIntData gives 0 when nothing was saved; if findByValue returns null for the stored
     * number, the linear layout is used.
     */
    private val _deviceListChangeLayout = MutableLiveData(
        DeviceListLayoutType.findByValue(UIPreferenceUtility.getIntData(UIPreferenceUtility.KeyChangeDeviceListLayout))
            ?: DeviceListLayoutType.NormalLinearLayout
    )
    val deviceListChangeLayout: LiveData<DeviceListLayoutType> = _deviceListChangeLayout

    fun setupNormalLinearLayout() {
        _deviceListChangeLayout.value = DeviceListLayoutType.NormalLinearLayout
    }

    /**
     * A grid layout is left as it is, but the else branch reassigns the same value, which still
     * notifies observers; nothing is saved here.
     */
    fun setupPadDeviceListLayout() {
        when(_deviceListChangeLayout.value){
            DeviceListLayoutType.NormalLinearLayout -> _deviceListChangeLayout.value = DeviceListLayoutType.BigGridLayout
            else -> _deviceListChangeLayout.value = _deviceListChangeLayout.value
        }
    }

    /**
     * Any state that is not one of the two grids, such as linear, goes to the big grid. Each
     * branch saves the enum's layout number so the constructor can restore it later.
     */
    fun changePadDeviceListLayout() {
        when(_deviceListChangeLayout.value){
            DeviceListLayoutType.BigGridLayout -> {
                _deviceListChangeLayout.value = DeviceListLayoutType.SmallGridLayout
                UIPreferenceUtility.saveData(UIPreferenceUtility.KeyChangeDeviceListLayout, DeviceListLayoutType.SmallGridLayout.layout)
            }
            DeviceListLayoutType.SmallGridLayout -> {
                _deviceListChangeLayout.value = DeviceListLayoutType.BigGridLayout
                UIPreferenceUtility.saveData(UIPreferenceUtility.KeyChangeDeviceListLayout, DeviceListLayoutType.BigGridLayout.layout)
            }
            else -> {
                _deviceListChangeLayout.value = DeviceListLayoutType.BigGridLayout
                UIPreferenceUtility.saveData(UIPreferenceUtility.KeyChangeDeviceListLayout, DeviceListLayoutType.BigGridLayout.layout)
            }
        }
    }
}

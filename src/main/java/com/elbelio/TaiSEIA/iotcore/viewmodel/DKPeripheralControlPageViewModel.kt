package com.elbelio.TaiSEIA.iotcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral

/**
 * Activity-scoped: the home page stores the peripheral or Modbus device it opens, and the control
 * and schedule pages read it from here.
 */
class DKPeripheralControlPageViewModel : ViewModel() {
    private val _currentSelectPeripheral = MutableLiveData<DKAWSPeripheral?>()
    val currentSelectPeripheral: LiveData<DKAWSPeripheral?> = _currentSelectPeripheral

    private val _currentSelectModbusDevice = MutableLiveData<DKAWSModbusDevice?>()
    val currentSelectModbusDevice: LiveData<DKAWSModbusDevice?> = _currentSelectModbusDevice

    fun setSelectPeripheral(peripheral: DKAWSPeripheral?) {
        _currentSelectPeripheral.value = peripheral
    }

    fun setSelectModbusDevice(modbusDevice: DKAWSModbusDevice?) {
        _currentSelectModbusDevice.value = modbusDevice
    }

    /**
     * Clears both selections when the control page that used them goes away.
     */
    fun release() {
        _currentSelectPeripheral.value = null
        _currentSelectModbusDevice.value = null
    }
}

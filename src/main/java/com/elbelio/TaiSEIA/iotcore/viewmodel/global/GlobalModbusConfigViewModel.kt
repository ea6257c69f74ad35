/*
 * Ties the Modbus configuration table repository to ModbusDeviceRepository. While this ViewModel
 * lives, it observes the table repository and, on any notification, asks ModbusDeviceRepository to
 * notify that all its data changed. Registration happens in init and is undone in onCleared.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusConfigTable
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import java.util.concurrent.ConcurrentHashMap

class GlobalModbusConfigViewModel: ViewModel(), IObserver<DeviceUpdateData<AWSModbusConfigTable>> {

    private var _modbusConfigMap = MutableLiveData<ConcurrentHashMap<String, AWSModbusConfigTable>>(ConcurrentHashMap())
    val modbusConfigLiveData: LiveData<ConcurrentHashMap<String, AWSModbusConfigTable>> get() = _modbusConfigMap


    init {
        IoTCoreSmartHome.getModbusConfigTableRepository().registerObserverListener(this)
    }

    /**
     * Unregistering here stops the forwarding once the ViewModel's owner is gone, so the
     * repository no longer calls into a cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getModbusConfigTableRepository().removeObserverListener(this)
    }

    /**
     * The table update in data is not inspected; any single-item change triggers the same full
     * notification as updateAll.
     */
    override fun update(data: DeviceUpdateData<AWSModbusConfigTable>) {
        ModbusDeviceRepository.notifyAllDataChanged()
    }

    override fun updateAll() {
        ModbusDeviceRepository.notifyAllDataChanged()
    }
}

/*
 * Exposes the SDK modbus repository's devices to the UI as LiveData and answers list queries over
 * them. On creation it registers as an observer of that repository and posts a snapshot of all
 * devices. updateAll reposts the whole map, while update posts only the one device named in the
 * event, on a separate LiveData. The query methods read the repository directly rather than the
 * LiveData value, so they see its current contents even before a posted snapshot is delivered.
 * onCleared removes the registration.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import java.util.concurrent.ConcurrentHashMap

class GlobalModbusDeviceViewModel : ViewModel(), IObserver<DeviceUpdateData<DKAWSUpdateData>>,
    UIPeripheralInterface {
    private val _modbusDeviceMap = MutableLiveData(ConcurrentHashMap<String, DKAWSModbusDevice>())
    val modbusMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSModbusDevice>> = _modbusDeviceMap
    /**
     * Starts as a blank device, so observers receive that object until the first update event is
     * delivered on the main thread.
     */
    private val _updateModbusDevice = MutableLiveData(DKAWSModbusDevice())
    val updateModbusDevice: LiveData<DKAWSModbusDevice> = _updateModbusDevice

    init {
        IoTCoreSmartHome.getModbusDeviceRepository().registerObserverListener(this)
        _modbusDeviceMap.postValue(getAllModbusDeviceHashMap())
    }

    override fun remove(thingName: String?) {
        super.remove(thingName)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getModbusDeviceRepository().removeObserverListener(this)
    }

    override fun update(data: DeviceUpdateData<DKAWSUpdateData>) {
        // Posts the entry whose key matches the event's thing name, and a name absent from the map
        // posts null.
        _updateModbusDevice.postValue(getAllModbusDeviceHashMap()[data.data?.thingName])
    }

    override fun updateAll() {
        _modbusDeviceMap.postValue(getAllModbusDeviceHashMap())
    }

    private fun getAllModbusDeviceHashMap() = IoTCoreSmartHome.getModbusDeviceRepository().getAllModbusDevice()

    override fun getHomeFilterDKAWSPeripheralList(
        regionId: String,
        groupId: String?,
        deviceType: HitachiDeviceType?
    ): List<DKAWSModbusDevice> {
        // A non-null type other than the modbus hub yields an empty list, while a null type means
        // no type filter.
        if (deviceType != null && deviceType != HitachiDeviceType.HITACHI_MODBUS_HUB) {
            return arrayListOf<DKAWSModbusDevice>()
        } else {
            val all = getAllModbusDeviceHashMap()
            // Thing names of the peripherals that belong to the given home
            val homeThingNameList = IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap().values
                .filter { it.info?.regionId == regionId }
                .map { it.info?.thingName }
            return all.values.toList().filter { homeThingNameList.contains(it.thingName) }
        }
    }

    override fun getPowerOnDeviceCount(devices: List<Any?>?): Int {
        // Counts every element and checks no power state. A null list gives 0, and any element
        // that is not a DKAWSModbusDevice makes the cast throw ClassCastException.
        return devices?.map { it as DKAWSModbusDevice }?.size ?: 0
    }

    override fun getPeripheralListByType(deviceType: HitachiDeviceType?): List<DKAWSModbusDevice> {
        val all = getAllModbusDeviceHashMap()
        if (deviceType != null) {
            if (deviceType != HitachiDeviceType.HITACHI_MODBUS_HUB) {
                return emptyList()
            }
        }
        return all.values.toList()
    }

}

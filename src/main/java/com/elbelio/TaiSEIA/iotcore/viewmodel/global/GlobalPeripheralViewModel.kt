package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * Holds the peripheral map and posts peripheral updates received from the peripheral repository.
 */
class GlobalPeripheralViewModel : ViewModel(), IObserver<DeviceUpdateData<DKAWSUpdateData>>,
    UIPeripheralInterface {

    // Demo mode
    var isDemoMode: Boolean = false

    private var _dkPeripheralMap = MutableLiveData<ConcurrentHashMap<String, DKAWSPeripheral>>(ConcurrentHashMap())
    val dkPeripheralMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSPeripheral>>
        get() = _dkPeripheralMap

    /**
     * Placeholder until the first matching update is posted.
     */
    private var _dkSinglePeripheralMap = MutableLiveData(DKAWSPeripheral())
    val dkPeripheralSingleLiveData: LiveData<DKAWSPeripheral>
        get() = _dkSinglePeripheralMap

    init {
        IoTCoreSmartHome.getDKPeripheralRepository().registerObserverListener(this)
        // Seed the map on creation so observers have data before the first updateAll; postValue
        // delivers later on the main thread.
        _dkPeripheralMap.postValue(getAllDeviceHashMap())
    }

    override fun onCleared() {
        super.onCleared()
        // Unregister so the repository stops calling back into a cleared ViewModel.
        IoTCoreSmartHome.getDKPeripheralRepository().removeObserverListener(this)
    }

    /* IObserver */
    override fun update(data: DeviceUpdateData<DKAWSUpdateData>) {
        // Updates without a thing name cannot be matched to a peripheral and are dropped.
        if (data.data?.thingName == null) {
            return
        }

        // The lookup uses the current source, which is the demo map in demo mode. A thing name not
        // in the map posts nothing.
        getAllDeviceHashMap()[data.data?.thingName]?.let {
            _dkSinglePeripheralMap.postValue(it)
        }
    }

    override fun updateAll() {
        _dkPeripheralMap.postValue(getAllDeviceHashMap())
    }


    fun getDKAWSPeripheralListFilterOutDHRD(peripherals: List<DKAWSPeripheral>): List<DKAWSPeripheral> {
        return peripherals.filter {
            when (HitachiDeviceType.fromString(it.info?.deviceType)) {
                // Dehumidifiers are kept only when registered and not an RD model. An unregistered
                // one is dropped.
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    // filter out RD-550 DEHUMIDIFIER
                    return@filter (it.registration != null) && !UIDehumidifierViewModel(it).isModelRD()
                }
                else -> {
                    // do nothing
                }
            }
            // Every type other than dehumidifier is kept.
            return@filter true
        }
    }

    fun getDKAWSPeripheralListFilterOutAQI(peripherals: List<DKAWSPeripheral>): List<DKAWSPeripheral> {
        return peripherals.filter {
            // filter out AQI
            val deviceType = HitachiDeviceType.fromString(it.info?.deviceType)
            !PeripheralUtility.isDeviceTypeAQI(deviceType)
        }
    }

    fun getDKAWSPeripheralListByType(deviceType: HitachiDeviceType?, exclusiveList: List<HitachiDeviceType>? = null): List<DKAWSPeripheral> {
        val allDeviceMap = getAllDeviceHashMap()

        // A null deviceType means all types, minus exclusiveList when one is given. The return
        // inside let leaves the function, so the unfiltered list below is reached only when
        // exclusiveList is null.
        return if (deviceType==null){
            // check if need filter
            exclusiveList?.let {filterList->
                return allDeviceMap.values.filter {
                    val deviceType = HitachiDeviceType.fromString(it.info?.deviceType)
                    !filterList.contains(deviceType)
                }.sortedBy { it.info?.customDeviceName }
            }

            return allDeviceMap.values.sortedBy { it.info?.customDeviceName }
        } else{
            allDeviceMap.values.filter {
                    // This compares the raw deviceType string with the value's string form; it
                    // does not parse it through fromString as the other filters do.
                    it.info?.deviceType==deviceType.value.toString()
                }.sortedBy { it.info?.customDeviceName }
        }
    }

    /**
     * Get peripherals grouping by location/home
     * @param regionId when region id is only as parameter, retrieve all devices in region (including group).
     * @param groupId when group id is not null, only retrieve all devices in region and group.
     * @param deviceType when device type is assigned and other parameter is null, only retrieve target device type in region.
     *                   when device type is null but region id is not null, retrieve all device types in region.
     *
     * @return retrieve peripherals by region and group, or by region and device type, or only region
     *
     */
    override fun getHomeFilterDKAWSPeripheralList(
        regionId: String,
        groupId: String?,
        deviceType: HitachiDeviceType?
    ): List<DKAWSPeripheral> {
        val allDeviceMap = getAllDeviceHashMap()

        // groupId takes precedence, so deviceType is ignored whenever a group is given.
        val filterList: List<DKAWSPeripheral> = if (groupId != null) {
            // when group id is not null, only retrieve all devices in region and group
            allDeviceMap.values.filter { it.info?.regionId == regionId && it.info?.groupId == groupId }
        } else if (deviceType == null) {
            // when device type is null but region id is not null, retrieve all device types in region
            allDeviceMap.values.filter { it.info?.regionId == regionId }
        } else if (deviceType == HitachiDeviceType.HITACHI_AQI) {
            // An AQI request also matches the SA7591 variant.
            allDeviceMap.values.filter {
                val type = HitachiDeviceType.fromString(it.info?.deviceType)
                it.info?.regionId == regionId &&
                        (type == HitachiDeviceType.HITACHI_AQI ||
                        type == HitachiDeviceType.HITACHI_AQI_SA7591)
            }
        } else {
            // when device type is assigned and other parameter is null, only retrieve target device type in region
            allDeviceMap.values.filter {
                it.info?.regionId == regionId && HitachiDeviceType.fromString(it.info?.deviceType) == deviceType
            }
        }

        // sortedBy puts peripherals with a null customDeviceName first.
        return filterList.sortedBy { it.info?.customDeviceName }
    }

    override fun getPeripheralListByType(deviceType: HitachiDeviceType?): List<DKAWSPeripheral> {
        // The hub is always removed, so asking for HITACHI_MODBUS_HUB returns an empty list.
        var list = getAllDeviceHashMap().values.toList()

        // filter device type
        deviceType?.let { type ->
            list = list.filter { HitachiDeviceType.fromString(it.info?.deviceType) == type }
        }

        // filter out hub
        return list.filter { HitachiDeviceType.fromString(it.info?.deviceType) != HitachiDeviceType.HITACHI_MODBUS_HUB }
            .sortedBy { it.info?.customDeviceName }
    }

    /**
     * Candidates for a new electricity group are air-cons in the region that support power
     * consumption and are not yet grouped.
     */
    fun getElectricGroupKAWSPeripheralList(regionId: String): List<DKAWSPeripheral> {
        val allDeviceMap = getAllDeviceHashMap()
        val electricityGroupMap = getCurrentElectricityGroupHashMap()

        // thing names which already belong to an electricity group
        val electricityGroupThingNames = electricityGroupMap.values.toList().flatMap {
            it.thingNames
        }.toSet()

        return allDeviceMap.values.filter {
            it.info?.regionId == regionId &&
            HitachiDeviceType.fromString(it.info?.deviceType) == HitachiDeviceType.HITACHI_AIRCON &&
            !electricityGroupThingNames.contains(it.info?.thingName) &&
            UIAirConViewModel(it).getPowerConsumptionFeature().isSupported
        }.sortedBy { it.info?.customDeviceName }
    }

    /**
     * Get air-con peripheral list for editing an electricity group
     * @param regionId retrieve air-con devices which are in target region
     * @param electricityGroupId it is a group id for editing the group
     *
     * @return retrieve air-con device list when region id is assigned
     *
     */
    fun getEditElectricGroupKAWSPeripheralList(regionId: String, electricityGroupId: String): List<DKAWSPeripheral> {
        val allDeviceMap = getAllDeviceHashMap()
        val electricityGroupMap = getCurrentElectricityGroupHashMap()

        // thing names which already belong to an electricity group
        val electricityGroupThingNames = electricityGroupMap.values.toList().flatMap {
            it.thingNames
        }.toSet()

        // get current thing names by electricityGroupId for selection
        val currentGroupThingNames = electricityGroupMap.values.toList().firstOrNull {
            it.electricityGroupId == electricityGroupId
        }?.thingNames?.toSet() ?: setOf()

        return allDeviceMap.values.filter {
            val thingName = it.info?.thingName
            it.info?.regionId == regionId &&
                    HitachiDeviceType.fromString(it.info?.deviceType) == HitachiDeviceType.HITACHI_AIRCON &&
                    (!electricityGroupThingNames.contains(thingName) || currentGroupThingNames.contains(thingName)) &&
                    UIAirConViewModel(it).getPowerConsumptionFeature().isSupported


        }.sortedBy { it.info?.customDeviceName }
    }

    /**
     * Adjust the exclusive device type list for home device intro
     * @param exclusiveList the device types which want to be filtered out
     *
     * @return the exclusive list; dehumidifier type is removed from it
     * when no registered non-RD dehumidifier exists.
     *
     */
    fun getCurrentContainDeviceTypeFilterOutDHRD(exclusiveList: List<HitachiDeviceType>): List<HitachiDeviceType> {
        // Without a dehumidifier entry there is nothing to adjust, so the list is returned as is.
        if (!exclusiveList.contains(HitachiDeviceType.HITACHI_DEHUMIDIFIER)) { return exclusiveList }
        // filter out RD-550 DEHUMIDIFIER
        val exclusiveDehumidifierList = getAllDeviceHashMap().values.filter {
            HitachiDeviceType.fromString(it.info?.deviceType ) == HitachiDeviceType.HITACHI_DEHUMIDIFIER
                    && (it.registration != null)
                    && !UIDehumidifierViewModel(it).isModelRD()
        }
        // if there is no such dehumidifier, filter out dehumidifier device type
        if (exclusiveDehumidifierList.isEmpty()) {
            // With no registered non-RD dehumidifier, the dehumidifier type is no longer excluded.
            return exclusiveList.filter { it != HitachiDeviceType.HITACHI_DEHUMIDIFIER }
        }
        return exclusiveList
    }

    /**
     * Get current devices which are contained in current home for home device intro
     *
     * @return retrieve device types in current home.
     */
    fun getCurrentContainDeviceType(exclusiveList: List<HitachiDeviceType>? = null, regionId: String? = null): List<HitachiDeviceType> {
        val allDeviceMap = getAllDeviceHashMap()

        val supportDeviceTypeList = listOf(
            HitachiDeviceType.HITACHI_AIRCON,
            HitachiDeviceType.HITACHI_DEHUMIDIFIER,
            HitachiDeviceType.HITACHI_HEATEXCHANGER,
            HitachiDeviceType.HITACHI_AQI,
            HitachiDeviceType.HITACHI_AQI_SA7591
        )

        // The set keeps each type once, however many devices share it.
        val deviceTypeList = HashSet<HitachiDeviceType>()
        allDeviceMap.values.filter { target ->
            regionId?.let { target.info?.regionId == it }?:true
        }.mapNotNull {
            // Peripherals without a device type are skipped.
            it.info?.deviceType
        }.map {
            HitachiDeviceType.fromString(it)
        }.forEach { targetType ->
            if (supportDeviceTypeList.contains(targetType)) {
                if (exclusiveList == null || !exclusiveList.contains(targetType)) {
                    deviceTypeList.add(targetType)
                }
            }
        }
        // Order follows supportDeviceTypeList, so air-con comes before dehumidifier, heat
        // exchanger and the AQI types.
        return deviceTypeList.toList().sortedBy {
            supportDeviceTypeList.indexOf(it)
        }
    }

    fun getAllDeviceHashMap(): ConcurrentHashMap<String, DKAWSPeripheral> {
        // isDemoMode is read on every call, so toggling it switches the source for all later
        // queries and updates.
        return if (isDemoMode) {
            return DemoPeripheralRepository.getAllDeviceHashMap()
        } else {
            IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
        }
    }

    private fun getCurrentElectricityGroupHashMap(): ConcurrentHashMap<String, DKAWSElectricityGroup> {
        return if (isDemoMode) {
            return DemoElectricityGroupRepository.currentGroupHashMap
        } else {
            IoTCoreSmartHome.getElectricityGroupRepository().getCurrentGroupHashMap()
        }
    }

    /**
     *
     * Split peripheral list into rows.
     * @return Map from row index to the peripherals of that row.
     */
    fun getGroupPeripheralsSplitRow(peripherals: List<DKAWSPeripheral>?, row: Int): HashMap<Int, List<DKAWSPeripheral>> {
        val map = HashMap<Int, List<DKAWSPeripheral>>()

        // row must be positive. Zero or an empty list gives an empty map, and a negative row makes
        // step throw.
        if (!peripherals.isNullOrEmpty() && row != 0) {
            // each row holds at most `row` devices
            for (index in 0..(peripherals.size - 1) step row) {
                // For 5 peripherals and row 2 the result is {0: [p0, p1], 1: [p2, p3], 2: [p4]}.
                // Each entry is a subList view of the input list.
                map[index / row] = peripherals.subList(index, min(index + row, peripherals.size))
            }
        }

        return map
    }

    override fun getPowerOnDeviceCount(devices: List<Any?>?): Int {
        var count = 0
        // A null list counts 0. Every element must be a DKAWSPeripheral; any other value,
        // including null, makes the cast throw.
        devices?.let { deviceList ->
            deviceList.map { it as DKAWSPeripheral }.forEach { kawsPeripheral ->
                val type = HitachiDeviceType.fromString(kawsPeripheral.info?.deviceType)
                val isPowerOn = when (type) {
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                        val uiDehumidifierViewModel = UIDehumidifierViewModel(kawsPeripheral)
                        uiDehumidifierViewModel.isOnline() && uiDehumidifierViewModel.isPowerOn()
                    }
                    HitachiDeviceType.HITACHI_AIRCON -> {
                        val uiAirConViewModel = UIAirConViewModel(kawsPeripheral)
                        uiAirConViewModel.isOnline() && uiAirConViewModel.isPowerOn()
                    }
                    HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                        val uiHeatExchangeViewModel = UIHeatExchangeViewModel(kawsPeripheral)
                        uiHeatExchangeViewModel.isOnline() && uiHeatExchangeViewModel.isPowerOn()
                    }
                    HitachiDeviceType.HITACHI_AQI,
                    HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                        // AQI devices have no power state here, so being online counts as on.
                        kawsPeripheral.isOnline()
                    }
                    else -> {
                        // Other types are never counted.
                        false
                    }
                }
                if (isPowerOn) count++
            }
        }

        return count
    }

}

/*
 * Builds the device lists the UI shows by merging two sources: ordinary peripherals from
 * GlobalPeripheralViewModel and Modbus devices from GlobalModbusDeviceViewModel. Query methods ask
 * one or both of these view models for filtered DKAWS objects, then pass them through
 * convertToUIPeripheralDataList. That method wraps each object in a UIPeripheralData tagged
 * Peripheral or Modbus and holding a copy of it. Other helpers work on these wrapped lists. They
 * drop AQI or RD dehumidifier entries, count powered-on devices by sending each tag back to its
 * own view model, and cut lists into fixed-width grid rows padded with empty entries.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.repository.RegionRepository
import com.elbelio.TaiSEIA.iotcore.data.UIModbusDeviceType
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKHomeGroupDeviceData
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.UIPeripheralInterface
import kotlin.math.min

class UIPeripheralViewModel(val activity: FragmentActivity): UIPeripheralInterface {

    /**
     * Both global view models are obtained from the activity's ViewModelProvider, so every
     * fragment of the same activity reads the same shared device state.
     */
    private var globalPeripheralViewModel: GlobalPeripheralViewModel =
        ViewModelProvider(activity).get(GlobalPeripheralViewModel::class.java)
    private var globalModbusDeviceViewModel: GlobalModbusDeviceViewModel =
        ViewModelProvider(activity).get(GlobalModbusDeviceViewModel::class.java)

    // Modbus hubs are left out of the peripheral part of the list
    override fun getHomeFilterDKAWSPeripheralList(
        regionId: String,
        groupId: String?,
        deviceType: HitachiDeviceType?,
    ): List<UIPeripheralData> {
        // The identity check matches equality here because enum constants are single instances.
        // Hubs are removed only from this peripheral half, not from the Modbus half.
        val filterPeripheral =
            globalPeripheralViewModel.getHomeFilterDKAWSPeripheralList(
                regionId, groupId, deviceType
            ).filter { UIBaseHitachiDeviceModel(it).getDeviceType() !==HitachiDeviceType.HITACHI_MODBUS_HUB }
        // Electric meters returned here are still dropped later by convertToUIPeripheralDataList.
        val filterModbus = globalModbusDeviceViewModel.getHomeFilterDKAWSPeripheralList(
                regionId, groupId, deviceType)
        return convertToUIPeripheralDataList(filterPeripheral, filterModbus)
    }

    override fun getPowerOnDeviceCount(devices: List<Any?>?): Int {
        // Every element must be a UIPeripheralData or the cast throws. Each element is routed by
        // its tag to the view model that owns that kind. Entries whose payload for that tag is
        // null are skipped by mapNotNull, and the two counts are added.
        return globalPeripheralViewModel.getPowerOnDeviceCount(
            devices?.map { it as UIPeripheralData }?.filter { it.uiPeripheralType == UIPeripheralType.Peripheral }?.mapNotNull { it.dkawsPeripheral }
        ) + globalModbusDeviceViewModel.getPowerOnDeviceCount(
            devices?.map { it as UIPeripheralData }?.filter { it.uiPeripheralType == UIPeripheralType.Modbus }
                ?.mapNotNull { it.dkAWSModbusDevice }
        )
    }

    override fun getPeripheralListByType(
        deviceType: HitachiDeviceType?
    ): List<UIPeripheralData>  {
        val filterPeripheral = globalPeripheralViewModel.getPeripheralListByType(deviceType)
        // An empty Modbus list is passed, so the result holds only Peripheral entries.
        return convertToUIPeripheralDataList(
            filterPeripheral,
            mutableListOf()
        )
    }

    fun hasModbusDevice(): Boolean {
        // True when the Modbus view model returns at least one entry for the hub type.
        return globalModbusDeviceViewModel.getPeripheralListByType(HitachiDeviceType.HITACHI_MODBUS_HUB).isNotEmpty()
    }

    fun hasPeripheral(): Boolean {
        return globalPeripheralViewModel.getPeripheralListByType(null).isNotEmpty()
    }

    fun hasModbusDeviceAndPeripheral(): Boolean {
        // Equivalent to hasModbusDevice() && hasPeripheral(). It short-circuits, so the peripheral
        // lookup runs only when a hub exists.
        return globalModbusDeviceViewModel.getPeripheralListByType(HitachiDeviceType.HITACHI_MODBUS_HUB).isNotEmpty() && globalPeripheralViewModel.getPeripheralListByType(null).isNotEmpty()
    }

    fun getPeripheralListByTypeAndExclusive(deviceType: HitachiDeviceType?,exclusiveList: List<HitachiDeviceType>?): List<UIPeripheralData>  {
        val filterPeripheral = globalPeripheralViewModel.getDKAWSPeripheralListByType(deviceType, exclusiveList)
        return convertToUIPeripheralDataList(
            filterPeripheral,
            mutableListOf()
        )
    }

    fun getDKAWSPeripheralListFilterOutAQI(peripherals: List<UIPeripheralData>): List<UIPeripheralData> {
        return peripherals.filter {
            // Modbus entries have no dkawsPeripheral, so their type comes from fromString(null).
            // Whether they are kept depends on what that value maps to.
            !PeripheralUtility.isDeviceTypeAQI(
                HitachiDeviceType.fromString(it.dkawsPeripheral?.info?.deviceType)
            )
        }
    }

    fun getDKAWSPeripheralListFilterOutDHRD(peripherals: List<UIPeripheralData>): List<UIPeripheralData> {
        return peripherals.filter {
            // Every non-dehumidifier entry is kept. A dehumidifier is kept only if it has
            // registration data and is not an RD model.
            when (HitachiDeviceType.fromString(it.dkawsPeripheral?.info?.deviceType)) {
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    it.dkawsPeripheral?.registration?.let { _ ->
                        !UIDehumidifierViewModel(
                            it.dkawsPeripheral
                        ).isModelRD()
                    } ?: run {
                        // A dehumidifier without registration is dropped, since its model cannot
                        // be checked.
                        false
                    }
                }
                else -> { true }
            }
        }
    }

    fun getCurrentContainDeviceTypeFilterOutDHRD(exclusiveList: List<HitachiDeviceType>
    ): List<HitachiDeviceType> {
        return globalPeripheralViewModel.getCurrentContainDeviceTypeFilterOutDHRD(exclusiveList)
    }

    fun getCurrentContainDeviceType(exclusiveList: List<HitachiDeviceType>? = null,
                                    regionId: String? = null
    ): List<HitachiDeviceType> {
        return globalPeripheralViewModel.getCurrentContainDeviceType(exclusiveList, regionId)
    }

    // Splits peripherals into chunks of `row` items, keyed by chunk index
    fun getGroupPeripheralsSplitRow(peripherals: List<UIPeripheralData>?, row: Int):HashMap<Int, List<UIPeripheralData>> {
        var index = 0
        val groupedPeripherals = HashMap<Int, List<UIPeripheralData>>()
        // A zero row size returns an empty map instead of reaching the loop, where step requires a
        // positive value.
        if (peripherals.isNullOrEmpty() || row == 0) return groupedPeripherals
        // For example, 5 items with row 2 give {0:[0,1], 1:[2,3], 2:[4]}, and the last chunk is
        // shorter rather than padded.
        for (i in 0..peripherals.size-1 step row) {
            groupedPeripherals[index] = peripherals.subList(i, min(i + row, peripherals.size))
            index++
        }
        return groupedPeripherals
    }

    // Splits each group's peripherals into rows of spanCount * 2 items, padded with empty entries;
    // peripherals not matched to any group follow in rows without a group.
    fun getGroupPeripheralsByGroupRow(groups: List<DKAWSGroup>?,
                                      allPeripherals: List<UIPeripheralData>?,
                                      spanCount: Int = 0
                                      ): HashMap<Int, DKHomeGroupDeviceData> {

        val emptyResult = HashMap<Int, DKHomeGroupDeviceData>()
        groups ?: return emptyResult

        //2 items per span in every row.
        val maxDeviceCountEveryRow = spanCount * 2
        if (maxDeviceCountEveryRow == 0) return emptyResult
        // This mutable copy keeps the entries that no group has claimed. What is left becomes the
        // rows without a group.
        val copyAllPeripherals = allPeripherals?.toMutableList()
        val groupedPeripherals = HashMap<Int, DKHomeGroupDeviceData>()
        var rowIndex = 0
        for (group in groups) {
            // Only entries carrying a dkawsPeripheral can match a group, so Modbus entries always
            // fall through to the ungrouped rows. A null allPeripherals skips every group.
            val peripherals = allPeripherals?.filter {
                it.dkawsPeripheral != null && it.dkawsPeripheral?.info?.groupId == group.groupId
            } ?: continue
            if (peripherals.isNullOrEmpty()) continue
            // For example, with spanCount 2 each row holds 4. A group with 5 devices gives chunks
            // of 4 and 1, and the second is padded with 3 empty UIPeripheralData.
            val groupDevices = peripherals.chunked(maxDeviceCountEveryRow)
            groupDevices.forEachIndexed { index, chunkDevices ->
                val itemSuite = chunkDevices.toMutableList()
                val emptyCount = maxDeviceCountEveryRow - chunkDevices.size
                for (i in 0 until emptyCount) { //device empty
                    itemSuite.add(UIPeripheralData())
                }
                // Keys continue after the rows of earlier groups, so the map keys stay contiguous
                // from 0 in group order.
                groupedPeripherals[index + rowIndex] = DKHomeGroupDeviceData(group, itemSuite.toList())
                chunkDevices.forEach { chunkDevice ->
                    copyAllPeripherals?.remove(chunkDevice)
                }
            }
            if (groupDevices.isNotEmpty())
                // Because keys are contiguous from 0, the map size is the next free row index. For
                // example, 2 rows for group A make group B start at key 2.
                rowIndex = groupedPeripherals.size
        }

        copyAllPeripherals?.let {
            if (it.isNullOrEmpty()) return@let
            // Leftover entries are chunked and padded the same way, with a null group. They are
            // keyed after every group row.
            it.chunked(maxDeviceCountEveryRow).forEachIndexed { itemRowIndex, chunkDevices ->
                val itemSuite = chunkDevices.toMutableList()
                val emptyCount = maxDeviceCountEveryRow - chunkDevices.size
                for (i in 0 until emptyCount) { //device empty
                    itemSuite.add(UIPeripheralData())
                }
                groupedPeripherals[itemRowIndex + rowIndex] = DKHomeGroupDeviceData(null, itemSuite.toList())
                chunkDevices.forEach { itemData ->
                    copyAllPeripherals.remove(itemData)
                }
            }
        }

        return groupedPeripherals
    }

    fun getElectricMainUIPeripheralList(regionId: String): List<UIPeripheralData>  {
        // Only air conditioners, dehumidifiers and heat exchangers are kept, sorted by custom
        // name. Entries with a null name sort first.
        val filterPeripheral =
            globalPeripheralViewModel.getHomeFilterDKAWSPeripheralList(
                regionId, null, null
            ).filter {
                val model = UIBaseHitachiDeviceModel(it)
                model.getDeviceType() ==HitachiDeviceType.HITACHI_AIRCON
                        || model.getDeviceType() ==HitachiDeviceType.HITACHI_DEHUMIDIFIER
                        || model.getDeviceType() ==HitachiDeviceType.HITACHI_HEATEXCHANGER
            }.sortedBy { it.info?.customDeviceName }
        // Modbus devices are sorted separately by name and always follow the peripherals in the
        // result.
        val filterModbus = globalModbusDeviceViewModel.getHomeFilterDKAWSPeripheralList(
            regionId, null, null)
            .sortedBy { it.peripheralName }
        return convertToUIPeripheralDataList(filterPeripheral, filterModbus)
    }

    fun getModbusDevice(hubThingName: String? = null): List<UIPeripheralData> {
        // Electric meters are removed and the remainder is sorted by name before the hub filter is
        // applied.
        var filteredModbusList =  globalModbusDeviceViewModel.getPeripheralListByType()
            .filter { it.peripheralType != UIModbusDeviceType.ElectricMeter.type }.sortedBy { it.peripheralName }
        if (hubThingName != null) {
            // With a hub name given, only devices attached to that hub's thingName are kept.
            filteredModbusList = filteredModbusList.filter { it.thingName == hubThingName }
        } else {
            // Without a hub name, devices are kept only when their thingName matches a Modbus hub
            // peripheral in one of the current regions. The hub type is matched by comparing
            // deviceType to the enum's value as a string.
            val filterRegionIds = RegionRepository.currentRegionHashMap.values.map { it.regionId }
            val peripherals = globalPeripheralViewModel.getAllDeviceHashMap().values.toList()
                .filter { filterRegionIds.contains(it.info?.regionId) && it.info?.deviceType == HitachiDeviceType.HITACHI_MODBUS_HUB.value.toString() }
            filteredModbusList = filteredModbusList.filter {
                peripherals.map {
                    it.info?.thingName
                }.contains(it.thingName)}
        }
        return convertToUIPeripheralDataList(
            mutableListOf(),
            filteredModbusList
        )
    }

    /**
     * Peripheral entries come first in input order, then Modbus entries. Peripherals use thingName
     * as uiPeripheralID, and Modbus devices use peripheralUID.
     */
    private fun convertToUIPeripheralDataList(
        dkAWSPeripheralList: List<DKAWSPeripheral>,
        dkAWSModbusDeviceList: List<DKAWSModbusDevice>
    ): List<UIPeripheralData> {
        val uiPeripheralDataList = mutableListOf<UIPeripheralData>()
        dkAWSPeripheralList.forEach {
            val uiPeripheralData = UIPeripheralData()
            uiPeripheralData.uiPeripheralID = it.info?.thingName
            uiPeripheralData.uiPeripheralType = UIPeripheralType.Peripheral
            // The data-class copy is shallow, so info is copied one level deeper to keep edits to
            // it apart from the global view model's object.
            uiPeripheralData.dkawsPeripheral = it.copy(info = it.info?.copy())
            uiPeripheralDataList.add(uiPeripheralData)
        }

        // Electric meters are dropped here for every caller, including those that already filtered
        // them.
        dkAWSModbusDeviceList.filter { it.peripheralType != UIModbusDeviceType.ElectricMeter.type }
            .forEach {
            val uiPeripheralData = UIPeripheralData()
            uiPeripheralData.uiPeripheralID = it.peripheralUID
            uiPeripheralData.uiPeripheralType = UIPeripheralType.Modbus
            uiPeripheralData.dkAWSModbusDevice = it.copy()
            uiPeripheralDataList.add(uiPeripheralData)
        }
        // Returns a read-only list, so callers cannot add to the built result.
        return uiPeripheralDataList.toList()
    }
}

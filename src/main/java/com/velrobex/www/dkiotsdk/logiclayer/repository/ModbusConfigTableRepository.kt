/*
 * Holds Modbus config tables keyed by table ID, filled first from a preferences cache and then
 * from the API. startCollectData loads the cached JSON, swaps it in and notifies with debounce,
 * then asks the Modbus controller to list table IDs and fetch details. updateFromAPI merges the
 * tables it is given, rewrites the cache, pushes tables to Modbus devices and notifies.
 * isAPIResponded lets saveCache tell a never-loaded empty map from one the API left empty.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusConfigTable
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.utility.ModbusUtility
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListModbusConfigTableDetailsResponse
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap

object ModbusConfigTableRepository : Observable<DeviceUpdateData<AWSModbusConfigTable>>() {
    /**
     * Replaced wholesale when a cache is loaded, so a reference taken earlier from
     * getAllModbusConfigTable stops reflecting later updates.
     */
    private var currentModbusConfigTableHashMap = ConcurrentHashMap<String, AWSModbusConfigTable>()
    var isAPIResponded = false

    // region Public Function
    fun getModbusConfigTableByTableID(tableID: String?): AWSModbusConfigTable? {
        return tableID?.let { currentModbusConfigTableHashMap[it] }
    }

    fun getAllModbusConfigTable(): ConcurrentHashMap<String, AWSModbusConfigTable> {
        return currentModbusConfigTableHashMap
    }

    fun updateFromAPI(rawData: List<ListModbusConfigTableDetailsResponse.Results.ModbusConfigTable?>?) {
        isAPIResponded = true
        // Merges into the map: tables absent from this response are kept, and null entries or
        // tables without an ID are skipped.
        rawData?.forEach {
            it?.let {
                val tableData = modbusConfigTableConvertToAWSModbusConfigTable(it)
                tableData.modbusTableID?.let { tableID ->
                    currentModbusConfigTableHashMap[tableID] = tableData
                }
            }
        }
        // Runs after the flag is set, so even an empty result is written to the cache.
        saveCache()
        ModbusUtility.saveSDKModbusTableToModbusDevice()
        notifyAllDataChanged()
    }

    fun startCollectData() {
        // cache
        checkCache()?.let {
            currentModbusConfigTableHashMap = it
            notifyAllDataChangedWithDebounce()
        }

        // Call API
        IoTCoreSmartHome.getModbusController()
            .listModbusConfigTableIDAndUpdateDetailsIfNeed(object : DKAWSListener<DKResult> {})
    }

    fun clear() {
        // With the flag reset and the map empty, a later saveCache is skipped rather than
        // overwriting the stored JSON.
        isAPIResponded = false
        currentModbusConfigTableHashMap.clear()
        notifyAllDataChanged()
    }
    // endregion

    // region Helper
    private fun modbusConfigTableConvertToAWSModbusConfigTable(modbusConfigTable: ListModbusConfigTableDetailsResponse.Results.ModbusConfigTable): AWSModbusConfigTable {
        return AWSModbusConfigTable().also {
            it.modbusTable = ModbusUtility.sdkModbusTableListConvertToAWSModbusTableList(modbusConfigTable.modbusTable)
            it.modbusTableID = modbusConfigTable.modbusTableID
            it.creationDate = modbusConfigTable.creationDate
            it.modbusTableName = modbusConfigTable.modbusTableName
            it.updateCode = modbusConfigTable.updateCode
            it.updateDate = modbusConfigTable.updateDate
        }
    }

    // region Cache
    fun saveCache() {
        // Skips only when nothing has come from the API and the map is empty, so a fresh start
        // does not wipe the stored JSON; once the API has responded, even an empty map is saved.
        if (isAPIResponded.not() && currentModbusConfigTableHashMap.isEmpty()) {
            return
        }

        try {
            // Serializes a copy; if copying throws ConcurrentModificationException the save is
            // dropped without retry.
            val cloneHashMap = ConcurrentHashMap<String, AWSModbusConfigTable>(currentModbusConfigTableHashMap)
            PreferenceUtility.saveData("keyModbusConfigTableResponse", Gson().toJson(cloneHashMap))
        } catch (e: ConcurrentModificationException) {
            // no op
        }
    }

    private fun checkCache(): ConcurrentHashMap<String, AWSModbusConfigTable>? {
        val data = PreferenceUtility.getData("keyModbusConfigTableResponse")
        // Missing or empty stored data, and JSON that fails to parse below, both give null, so
        // startCollectData keeps the current map.
        if (data.isNullOrEmpty()) {
            return null
        }

        try {
            // The TypeToken keeps the generic types so Gson builds a ConcurrentHashMap of
            // AWSModbusConfigTable values.
            val type = object : TypeToken<ConcurrentHashMap<String, AWSModbusConfigTable>?>() {}.type
            return Gson().fromJson(data, type)
        } catch (e: JsonSyntaxException) {
            return null
        }
    }
    // endregion

    // endregion
}

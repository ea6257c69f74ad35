/*
 * ModbusController passes each Modbus request to DKIoTClient.modbus and relays the success or
 * failure result to the caller's listener. Successful detail and energy-usage responses are also
 * cached in repositories after the caller's callback returns, so the caller runs before the cache
 * is refreshed. The ID check compares the remote table IDs with the cached config tables and
 * refetches details when they differ.
 */
package com.velrobex.www.dkiotsdk.logiclayer.modbus

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityStatisticRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusConfigTableRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetPeripheralEnergyUsageResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListModbusConfigTableDetailsResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListModbusConfigTableIDResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object ModbusController : IModbusController {

    /**
     * Pure pass-through: the table-ID list is not cached here.
     */
    override fun listModbusConfigTableID(callback: DKAWSListener<DKResult>) {
        DKIoTClient.modbus.listModbusConfigTableID(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun listModbusConfigTableDetails(callback: DKAWSListener<DKResult>?) {
        DKIoTClient.modbus.listModbusConfigTableDetails(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback?.onSuccess(result)
                // The cast assumes the success payload is a ListModbusConfigTableDetailsResponse;
                // any other type throws a ClassCastException here, after the caller has already
                // been notified.
                val data = result.data as ListModbusConfigTableDetailsResponse
                ModbusConfigTableRepository.updateFromAPI(data.results?.modbusConfigTableList)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback?.onFailed(result)
            }
        })
    }

    override fun listModbusConfigTableIDAndUpdateDetailsIfNeed(callback: DKAWSListener<DKResult>) {
        DKIoTClient.modbus.listModbusConfigTableID(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback.onSuccess(result)

                // Check the updateCode and updateDate
                val localTable = ModbusConfigTableRepository.getAllModbusConfigTable()
                val getTableIdResponse = result.data as ListModbusConfigTableIDResponse
                val remoteTable = getTableIdResponse.results?.modbusConfigTableIDList
                // A null remote list also counts as a mismatch. For example, 3 cached tables
                // against 4 remote ones triggers a full details refetch.
                if (localTable.size != remoteTable?.size) {
                    // Call API to get the updated data
                    listModbusConfigTableDetails(null)
                    return
                }

                // any stops at the first stale entry, so details are fetched at most once per
                // check. A null entry or ID gives a null localData and so forces a refetch. Null
                // dates compare as 0, so a remote date of 200 against a local 150 refetches, while
                // 100 against 150 does not.
                remoteTable.any {
                    val localData = it?.modbusTableID?.let { id -> localTable[id] }
                    // Check missing table, updateCode and updateDate
                    if (localData == null || it?.updateCode != localData.updateCode || it?.updateDate ?: 0 > localData.updateDate ?: 0) {
                        // Call API to get the updated data
                        listModbusConfigTableDetails(null)
                        return@any true
                    }
                    return@any false
                }
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun getPeripheralEnergyUsage(year: Int, regionId: String, thingName: String, peripheralUID: String, callback: DKAWSListener<DKResult>) {
        // The Int year is sent as its decimal string.
        val request = GetPeripheralEnergyUsageRequest(
            peripheralUID = peripheralUID,
            regionId = regionId,
            thingName = thingName,
            year = "$year"
        )
        DKIoTClient.modbus.getPeripheralEnergyUsage(request, object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback.onSuccess(result)
                val response = result.data as GetPeripheralEnergyUsageResponse
                // Results are stored under the thingName and peripheralUID from this request, not
                // from values in the response.
                ElectricityStatisticRepository.updateFromAPI(thingName = thingName, peripheralUID = peripheralUID, results = response.results)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }
}

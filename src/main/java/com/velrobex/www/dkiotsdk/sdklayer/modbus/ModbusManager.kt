/*
 * Each operation launches a coroutine on the IO dispatcher and calls the matching HTTPManager
 * request. On success, Gson parses the body into that operation's response type, which is put in
 * DKResult.data for onSuccess. Otherwise onFailed gets an empty DKResult. Both callbacks run on an
 * IO thread, not the caller's.
 */
package com.velrobex.www.dkiotsdk.sdklayer.modbus

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetPeripheralEnergyUsageResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListModbusConfigTableDetailsResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListModbusConfigTableIDResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ModbusManager: IModbusBehavior{
    override fun listModbusConfigTableID(callback: DKAWSListener<DKResult>) {
        // A new, unscoped CoroutineScope ties the request to no lifecycle, and its Job is
        // discarded, so callers cannot cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.listModbusConfigTableID()
            if (response.isSuccess) {
                val result = DKResult()
                // A null body makes fromJson return null, so data may be null on success.
                // Malformed JSON throws here, and then neither callback runs.
                result.data = Gson().fromJson(response.data, ListModbusConfigTableIDResponse::class.java)
                callback.onSuccess(result)
            } else {
                // No error detail from the response is passed on.
                callback.onFailed(DKResult())
            }
        }
    }

    override fun listModbusConfigTableDetails(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.listModbusConfigTableDetails()
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, ListModbusConfigTableDetailsResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun getPeripheralEnergyUsage(
        request: GetPeripheralEnergyUsageRequest,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // This is the only operation taking input. The request goes to HTTPManager unchanged.
            val response = HTTPManager.getPeripheralEnergyUsage(request)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, GetPeripheralEnergyUsageResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

}

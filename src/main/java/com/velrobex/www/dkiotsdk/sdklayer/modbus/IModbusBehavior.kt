/*
 * Declares the three callback-based Modbus operations that both the public Modbus object and the
 * internal ModbusManager implement, so each forwards to the other one by one.
 */
package com.velrobex.www.dkiotsdk.sdklayer.modbus

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IModbusBehavior {
    fun listModbusConfigTableID(callback: DKAWSListener<DKResult>)
    fun listModbusConfigTableDetails(callback: DKAWSListener<DKResult>)
    fun getPeripheralEnergyUsage(request: GetPeripheralEnergyUsageRequest, callback: DKAWSListener<DKResult>)
}

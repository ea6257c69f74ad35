/*
 * Gives SDK users a public entry point for Modbus operations. Each call is passed unchanged to the
 * internal ModbusManager, which does the network work.
 */
package com.velrobex.www.dkiotsdk.sdklayer.modbus

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Each override returns what ModbusManager returns. That call returns once the background work is
 * launched, so results arrive only through the callback.
 */
object Modbus: IModbusBehavior {
    override fun listModbusConfigTableID(callback: DKAWSListener<DKResult>) =
        ModbusManager.listModbusConfigTableID(callback)

    override fun listModbusConfigTableDetails(callback: DKAWSListener<DKResult>) =
        ModbusManager.listModbusConfigTableDetails(callback)

    override fun getPeripheralEnergyUsage(
        request: GetPeripheralEnergyUsageRequest,
        callback: DKAWSListener<DKResult>
    ) = ModbusManager.getPeripheralEnergyUsage(request, callback)
}

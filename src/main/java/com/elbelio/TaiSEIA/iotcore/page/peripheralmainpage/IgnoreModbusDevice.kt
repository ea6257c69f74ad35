/*
 * Accepts a Modbus device and does nothing, for callers that need a handler.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice

private object IgnoreModbusDevice : (DKAWSModbusDevice) -> Unit {
    override fun invoke(device: DKAWSModbusDevice) {
        // Intentional no-op
    }
}

/*
 * Modbus device handler whose body is empty, so calling it has no effect.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice

private object IgnoreModbusDeviceForRecycle : (DKAWSModbusDevice) -> Unit {
    override fun invoke(device: DKAWSModbusDevice) {
        // Intentional no-op
    }
}

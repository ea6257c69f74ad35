/*
 * Sends the panel temperature to a Modbus air conditioner through the view's click callback, then
 * clears the caller's shift value.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import kotlin.jvm.internal.Ref

internal suspend fun setModbusTemperatureControlPanelUpdate(
    view:HomeDeviceItemView,
    modbusDevice: DKAWSModbusDevice,
    controlValue: Ref.IntRef,
    shiftTemperature: Ref.IntRef) {
    view.onControlClick?.invoke(
        ModbusUIAirConControlTemperatureManager.setTemperature(
            modbusDevice,
            controlValue.element
        )
    )
    // Written through the Ref so the caller sees zero.
    shiftTemperature.element = 0
}

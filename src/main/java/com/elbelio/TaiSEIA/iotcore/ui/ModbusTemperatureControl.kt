/*
 * Builds an air-con temperature command from the Modbus device and the held control value, hands
 * it to the view's click callback, then zeroes the shift.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import kotlin.jvm.internal.Ref

suspend fun applyModbusTemperatureControl(
    view: HomeDeviceItemView,
    device: DKAWSModbusDevice,
    controlValue: Ref.IntRef,
    shiftTemperature: Ref.IntRef
) {
    // When onControlClick is null, the setTemperature call is skipped as well, since the arguments
    // of a null-safe call are never evaluated.
    view.onControlClick?.invoke(
        ModbusUIAirConControlTemperatureManager.setTemperature(
            device,
            controlValue.element
        )
    )
    // Runs whether or not the callback existed.
    shiftTemperature.element = 0
}

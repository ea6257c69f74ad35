package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager

import kotlin.jvm.internal.Ref

/**
 * Sends controlValue unconverted to the Modbus device.
 */
private suspend fun setModbusTemperature(
    view: HomeDeviceLandscapeItemView,
    modbusDevice: DKAWSModbusDevice,
    controlValue: Ref.IntRef,
    shiftTemperature: Ref.IntRef
) {
    view.onControlClick?.invoke(
        ModbusUIAirConControlTemperatureManager.setTemperature(
            modbusDevice,
            controlValue.element
        )
    )
    // Zeroes the caller's shift through the shared Ref, even when onControlClick is null.
    shiftTemperature.element = 0
}

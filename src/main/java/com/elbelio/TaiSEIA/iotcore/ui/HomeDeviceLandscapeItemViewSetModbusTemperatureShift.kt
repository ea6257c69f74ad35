/*
 * Sends a panel temperature to a Modbus device and zeroes a shift counter the caller keeps.
 * ModbusTemperatureDecrement puts nextTemperature in a new Ref.IntRef and passes it to
 * setModbusTemperatureShift, along with the caller's shared shiftTemperature reference.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private suspend fun setModbusTemperatureShift(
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
    // The write goes into the caller's IntRef, so the reset is visible outside this function.
    shiftTemperature.element = 0
}

/**
 * The block a tap on the landscape panel's subtract button launches for a Modbus device: it sends the
 * new temperature through setModbusTemperatureShift.
 */
class ModbusTemperatureDecrement(
    private val view: HomeDeviceLandscapeItemView,
    private val modbusDevice: DKAWSModbusDevice?,
    private val nextTemperature: Int,
    private val shiftTemperature: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null device ends the block early, so no command is sent and the shift is not reset.
        val device = modbusDevice ?: return
        setModbusTemperatureShift(
            view,
            device,
            Ref.IntRef().apply { element = nextTemperature },
            shiftTemperature
        )
    }
}

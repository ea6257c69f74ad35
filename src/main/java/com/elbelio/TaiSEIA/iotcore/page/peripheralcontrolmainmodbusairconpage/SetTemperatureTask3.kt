/*
 * Reads the current temperature from controlValue, hands it to the temperature manager, and adds
 * the result to the page's task list. It then calls showLoading and resets the shared shift
 * counter to zero.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainmodbusairconpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import kotlin.jvm.internal.Ref

suspend fun setTemperatureTask3(page : PeripheralControlMainModbusAirconPage,device : DKAWSModbusDevice, controlValue : Ref.IntRef, shiftTemperature : Ref.IntRef)
{
    page.taskArrayList.add(ModbusUIAirConControlTemperatureManager.setTemperature(device, controlValue.element))
    UIProgressManager.showLoading("", false)
    // Runs only after the send has been queued, so a pending shift is cleared only once its value
    // has gone to the manager.
    shiftTemperature.element = 0
}

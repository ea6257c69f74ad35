/*
 * Sends controlValue's current element as the Modbus device's set temperature and stores the
 * manager's result in the page's task list. It then calls showLoading and zeroes the shared shift
 * counter.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainmodbusairconpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import kotlin.jvm.internal.Ref

suspend fun setTemperatureTask2(page : PeripheralControlMainModbusAirconPage,device : DKAWSModbusDevice, controlValue : Ref.IntRef, shiftTemperature : Ref.IntRef)
{
    // The element is read once here, so later writes to the ref do not change this send.
    page.taskArrayList.add(ModbusUIAirConControlTemperatureManager.setTemperature(device, controlValue.element))
    UIProgressManager.showLoading("", false)
    shiftTemperature.element = 0
}

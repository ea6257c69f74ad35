/*
 * Sends the given temperature for the page's aircon thing name, then zeroes the page's
 * shiftTemperature; if the suspend call throws, the shift is kept.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainairconpage

import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager

internal suspend fun sendUiShiftTemperature(page: PeripheralControlMainAirconPage, temperature: Int) {
    val thingId = page.uiAirConViewModel.thingName
    UIAirConControlTemperatureManager.setTemperature(thingId, temperature)
    page.shiftTemperature = 0
}

/*
 * Matches sendUiShiftTemperature step for step: it calls setTemperature with the page's thing name
 * and resets shiftTemperature to 0 only after that call returns.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainairconpage

import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager

internal suspend fun sendUiShiftTemperatureAgain(page: PeripheralControlMainAirconPage, temperature: Int) {
    val thingId = page.uiAirConViewModel.thingName
    UIAirConControlTemperatureManager.setTemperature(thingId, temperature)
    page.shiftTemperature = 0
}

/*
 * Passes progressTemp on unchanged as the temperature for the page's aircon thing, and clears
 * shiftTemperature to 0 once the send completes.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainairconpage

import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager

internal suspend fun setTemperatureForProgress(page: PeripheralControlMainAirconPage, progressTemp: Int) {
    val thingId = page.uiAirConViewModel.thingName
    UIAirConControlTemperatureManager.setTemperature(thingId, progressTemp)
    page.shiftTemperature = 0
}

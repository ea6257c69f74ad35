package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldSwitch
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import kotlinx.coroutines.delay

/**
 * If onControlClick is null, changeAntiMoldSwitch is never called, yet a powered-on unit is still
 * turned off; turnOff's result never reaches the view.
 */
internal suspend fun airConAntiMoldSwitchControl(uiViewModel: UIAirConViewModel, view: HomeDeviceItemView, ) {
    // A running unit is turned off first and given a second before anti-mold is switched on
    if (uiViewModel.isPowerOn()) {
        UIAirConControlBridge.turnOff(uiViewModel.thingName)
        delay(1000)
    }
    view.onControlClick?.invoke(
        UIAirConControlBridge.changeAntiMoldSwitch(uiViewModel.thingName, AirConAntiMoldSwitch.ON)
    )
}

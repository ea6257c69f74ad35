/*
 * Sends the temperature chosen on a home-screen control panel as a device command through the
 * view's onControlClick callback, when that callback is set. For an air conditioner the command is
 * an adapt setting if the adapt feature is supported and the mode is AUTO_CONTROL, otherwise
 * precise or plain depending on the flag. A heat exchanger goes to the heat-exchange setter
 * instead.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import kotlin.jvm.internal.Ref

internal  suspend fun setControlPanelTemperatureSecond(
    view: HomeDeviceItemView,
    model : UIAirConViewModel?,
    thingName: String,
    controlValue: Ref.IntRef,
    isTemperatureSettingPreciseSupported: Boolean
) {
    if (view.deviceType == HitachiDeviceType.HITACHI_AIRCON) {
        val temperatureAdaptFeature = model?.getTemperatureAdaptFeature()
        // With no model the adapt path can't be taken, because the model also converts
        // controlValue into the adapt setting; the mode is compared by identity against the
        // AUTO_CONTROL instance.
        if (model != null && temperatureAdaptFeature != null && temperatureAdaptFeature.isSupported && model.getMode() === AirConMode.AUTO_CONTROL) {
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperatureAdapt(
                    thingName,
                    model.convertControlPanelToTemperatureAdaptSetting(controlValue.element)
                )
            )
        } else if (isTemperatureSettingPreciseSupported)
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperaturePrecis(
                    thingName,
                    controlValue.element
                )
            )
        else view.onControlClick?.invoke(
            UIAirConControlTemperatureManager.setTemperature(
                thingName,
                controlValue.element
            )
        )
    }

    if (view.deviceType == HitachiDeviceType.HITACHI_HEATEXCHANGER) {
        view.onControlClick?.invoke(
            UIHeatExchangeControlTemperatureManager.setTemperature(
                thingName,
                controlValue.element
            )
        )
    }
    // Executes whatever the device type, so the thing's shift entry is always put back to 0 once
    // this returns.
    UIAirConControlTemperatureManager.shiftTemperatureMap.put(thingName,0)

}

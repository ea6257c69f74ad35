/*
 * Turns a temperature picked on a home-screen control panel into a device command and hands it to
 * the view's onControlClick callback, if one is set. An air conditioner gets an adapt setting when
 * temperature adapt is supported and the mode is AUTO_CONTROL, a precise setting when the caller's
 * flag allows it, and a plain setting otherwise. A heat exchanger uses its own setter.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import kotlin.jvm.internal.Ref

internal  suspend fun setControlPanelTemperatureFirst(
    view: HomeDeviceItemView,
    model : UIAirConViewModel?,
    thingName: String,
    controlValue: Ref.IntRef,
    isTemperatureSettingPreciseSupported: Boolean
) {
    if (view.deviceType == HitachiDeviceType.HITACHI_AIRCON) {
        val temperatureAdaptFeature = model?.getTemperatureAdaptFeature()
        // Adapt needs the model both to check the feature and to convert the raw panel value, so a
        // null model falls through to the precise or plain setters.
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
    // Runs for every device type, even one matched by neither branch, so the stored shift for this
    // thing is always reset to 0 after the call.
    UIAirConControlTemperatureManager.shiftTemperatureMap.put(thingName,0)

}

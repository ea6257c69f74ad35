/*
 * Sends a temperature chosen on the landscape panel to an air conditioner or heat exchanger, then
 * clears that device's pending shift. AirConTemperatureDecrement puts its nextTemperature in a new
 * Ref.IntRef and passes it to setControlPanelFallback. That function picks the command from the
 * device type, the adapt feature, the mode and the precise-setting flag, and hands it to the
 * view's onControlClick. Afterwards it writes 0 to the thingName entry of the shared
 * shiftTemperatureMap.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * If onControlClick is null, the safe call skips building the command, but the shift entry is
 * still reset.
 */
private suspend fun setControlPanelFallback(
    view: HomeDeviceLandscapeItemView,
    model: UIAirConViewModel?,
    thingName: String,
    controlValue: Ref.IntRef,
    isTemperatureSettingPreciseSupport: Boolean,
) {
    if (view.deviceType == HitachiDeviceType.HITACHI_AIRCON) {
        // In auto mode with adaptive temperature support the panel value is an adapt setting
        if (model != null && model.getTemperatureAdaptFeature() != null && model.getTemperatureAdaptFeature()!!.isSupported && model.getMode() == AirConMode.AUTO_CONTROL) {
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperatureAdapt(
                    thingName,
                    model.convertControlPanelToTemperatureAdaptSetting(controlValue.element)
                )
            )
        } else if (!isTemperatureSettingPreciseSupport) {
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperature(thingName, controlValue.element)
            )
        } else {
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperaturePrecis(thingName, controlValue.element)
            )
        }
    }
    // This test is independent of the air-conditioner test, so any other device type sends
    // nothing.
    if (view.deviceType == HitachiDeviceType.HITACHI_HEATEXCHANGER) {
        view.onControlClick?.invoke(
            UIHeatExchangeControlTemperatureManager.setTemperature(thingName, controlValue.element)
        )
    }
    // This reset runs for every device type, even when no command was sent.
    UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] = 0
}

/**
 * The block a tap on the landscape panel's subtract button launches for an air conditioner or a heat
 * exchanger: it sends the new temperature through setControlPanelFallback.
 */
class AirConTemperatureDecrement(
    private val view: HomeDeviceLandscapeItemView,
    private val model: UIAirConViewModel?,
    private val thingName: String,
    private val nextTemperature: Int,
    private val isTemperatureSettingPreciseSupport: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setControlPanelFallback(
            view,
            model,
            thingName,
            Ref.IntRef().apply { element = nextTemperature },
            isTemperatureSettingPreciseSupport
        )
    }
}

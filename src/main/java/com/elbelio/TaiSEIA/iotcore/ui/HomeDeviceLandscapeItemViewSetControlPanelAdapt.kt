/*
 * Sends a temperature chosen on the landscape panel to an air conditioner or heat exchanger, then
 * clears that device's pending shift. AirConTemperatureIncrement puts its nextTemperature in a new
 * Ref.IntRef and passes it to setControlPanelAdapt. That function builds one command based on the
 * device type and the air conditioner's state, and gives it to the view's onControlClick callback.
 * Afterwards it sets the thingName entry of the shared shiftTemperatureMap to 0.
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
 * The call to onControlClick is a safe call, so when the callback is null the command is never
 * built or sent. The shift entry is still cleared in that case.
 */
private suspend fun setControlPanelAdapt(
    view: HomeDeviceLandscapeItemView,
    model: UIAirConViewModel?,
    thingName: String,
    controlValue: Ref.IntRef,
    isTemperatureSettingPreciseSupport: Boolean,
) {
    if (view.deviceType == HitachiDeviceType.HITACHI_AIRCON) {
        // In auto mode with adaptive temperature support the panel value is an adapt setting
        if (model?.getTemperatureAdaptFeature() != null && model.getTemperatureAdaptFeature()!!.isSupported && model.getMode() == AirConMode.AUTO_CONTROL) {
            view.onControlClick?.invoke(
                UIAirConControlTemperatureManager.setTemperatureAdapt(
                    thingName,
                    model.convertControlPanelToTemperatureAdaptSetting(controlValue.element)
                )
            )
        } else {
            // Outside that branch the raw panel value is sent as a temperature. For example, 26
            // goes through setTemperaturePrecis when precise setting is supported, and through
            // setTemperature when it is not.
            if (isTemperatureSettingPreciseSupport) {
                view.onControlClick?.invoke(
                    UIAirConControlTemperatureManager.setTemperaturePrecis(thingName, controlValue.element)
                )
            } else {
                view.onControlClick?.invoke(
                    UIAirConControlTemperatureManager.setTemperature(thingName, controlValue.element)
                )
            }
        }
    }
    // This test is separate from the air-conditioner test, so a device type matching neither sends
    // no command.
    if (view.deviceType == HitachiDeviceType.HITACHI_HEATEXCHANGER) {
        view.onControlClick?.invoke(
            UIHeatExchangeControlTemperatureManager.setTemperature(thingName, controlValue.element)
        )
    }
    // This line runs for every device type, including one that sent nothing.
    UIAirConControlTemperatureManager.shiftTemperatureMap[thingName] = 0
}

/**
 * The block a tap on the landscape panel's add button launches for an air conditioner or a heat
 * exchanger: it sends the new temperature through setControlPanelAdapt.
 */
class AirConTemperatureIncrement(
    private val view: HomeDeviceLandscapeItemView,
    private val model: UIAirConViewModel?,
    private val thingName: String,
    private val nextTemperature: Int,
    private val isTemperatureSettingPreciseSupport: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setControlPanelAdapt(
            view,
            model,
            thingName,
            Ref.IntRef().apply { element = nextTemperature },
            isTemperatureSettingPreciseSupport
        )
    }
}

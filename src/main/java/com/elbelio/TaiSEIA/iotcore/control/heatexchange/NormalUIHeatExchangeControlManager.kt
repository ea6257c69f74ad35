/*
 * Sends each heat-exchanger command of UIHeatExchangeControlBehavior as one HeatExchangeControl.
 * Each control passes through the private control method to IoTCoreSmartHome's device controller,
 * and its result comes straight back. The object is stateless, so no call order is needed. Enum
 * arguments are sent by their value and Int arguments unchanged.
 */
package com.elbelio.TaiSEIA.iotcore.control.heatexchange

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeControl
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFrontFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePM25FilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePreHeatCool
import com.sysanor.www.control.UIHeatExchangeControlBehavior

/**
 * Normal implementation of UIHeatExchangeControlBehavior: each command builds a control carrying
 * only its own key (the keys DemoUIHeatExchangeControlManager writes) and hands it to the device
 * controller, which returns the task id.
 */
object NormalUIHeatExchangeControlManager : UIHeatExchangeControlBehavior {

    override fun turnOn(thingName: String): Long {
        return control(thingName, HeatExchangeControl(switch = HeatExchangePower.ON.value))
    }

    override fun turnOff(thingName: String): Long {
        return control(thingName, HeatExchangeControl(switch = HeatExchangePower.OFF.value))
    }

    override fun changeMode(thingName: String, mode: HeatExchangeMode): Long {
        return control(thingName, HeatExchangeControl(mode = mode.value))
    }

    /**
     * Breath mode and pre-heat/cool are keys separate from mode, so changing one leaves the others
     * out of the control.
     */
    override fun changeBreathMode(thingName: String, mode: HeatExchangeBreathMode): Long {
        return control(thingName, HeatExchangeControl(breathMode = mode.value))
    }

    override fun changePreHeatCool(thingName: String, mode: HeatExchangePreHeatCool): Long {
        return control(thingName, HeatExchangeControl(preHeatCool = mode.value))
    }

    /**
     * The temperature Int goes to temperatureSetting without scaling or range check.
     */
    override fun changeTemperature(thingName: String, temperature: Int): Long {
        return control(thingName, HeatExchangeControl(temperatureSetting = temperature))
    }

    override fun changeFanSpeed(thingName: String, mode: HeatExchangeFanSpeed): Long {
        return control(thingName, HeatExchangeControl(fanSpeed = mode.value))
    }

    override fun findMe(thingName: String, sec: Int): Long {
        return control(thingName, HeatExchangeControl(findMe = sec))
    }

    /**
     * The heat exchanger has three filter notifications, each with its own key, and each reset
     * sends OFF to just one of them. Resetting all three therefore takes three calls and yields
     * three results.
     */
    override fun resetFilterClean(thingName: String): Long {
        return control(thingName, HeatExchangeControl(cleanFilterNotification = HeatExchangeCleanFilterNotification.OFF.value))
    }

    override fun resetFrontFilterNotification(thingName: String): Long {
        return control(thingName, HeatExchangeControl(frontFilterNotification = HeatExchangeFrontFilterNotification.OFF.value))
    }

    override fun resetPm25FilterNotification(thingName: String): Long {
        return control(thingName, HeatExchangeControl(pm25FilterNotification = HeatExchangePM25FilterNotification.OFF.value))
    }

    /**
     * This is the single exit to the device controller. The controller is fetched on each call,
     * and any exception from controlThing propagates to the caller.
     */
    private fun control(thingName: String, control: HeatExchangeControl): Long {
        return IoTCoreSmartHome.getDeviceController().controlThing(thingName, control)
    }
}

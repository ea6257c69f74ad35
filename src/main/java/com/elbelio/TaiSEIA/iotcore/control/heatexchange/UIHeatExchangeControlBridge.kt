/*
 * Forwards every heat-exchange control call to a delegate registered through initialize, so
 * callers reach device control through one shared object. Each override passes its arguments
 * through unchanged and returns the delegate's Long result. While no delegate is set, each call
 * returns 0L instead of failing, so initialize must run before any command is meant to reach a
 * device.
 */
package com.elbelio.TaiSEIA.iotcore.control.heatexchange

import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePreHeatCool
import com.sysanor.www.control.UIHeatExchangeControlBehavior

object UIHeatExchangeControlBridge : UIHeatExchangeControlBehavior {

    /**
     * The single delegate shared by all callers; it stays null until initialize is called.
     */
    private var behavior: UIHeatExchangeControlBehavior?= null

    /**
     * A later call replaces the earlier delegate for every caller at once.
     */
    fun initialize(behavior: UIHeatExchangeControlBehavior){
        this.behavior = behavior
    }

    override fun turnOn(thingName: String): Long {
        // With no delegate the ?. call yields null and the elvis turns it into 0L, so a 0L result
        // alone cannot tell an unset delegate from a delegate that returned 0L.
        return behavior?.turnOn(thingName) ?: 0L
    }

    override fun turnOff(thingName: String): Long {
        return behavior?.turnOff(thingName) ?: 0L
    }

    override fun changeTemperature(thingName: String, temperature: Int): Long {
        return behavior?.changeTemperature(thingName, temperature) ?: 0L
    }

    override fun changeMode(thingName: String, mode: HeatExchangeMode): Long {
        return behavior?.changeMode(thingName, mode) ?: 0L
    }

    override fun changeBreathMode(thingName: String, mode: HeatExchangeBreathMode): Long {
        return behavior?.changeBreathMode(thingName, mode) ?: 0L
    }

    override fun changeFanSpeed(thingName: String, mode: HeatExchangeFanSpeed): Long {
        return behavior?.changeFanSpeed(thingName, mode) ?: 0L
    }

    override fun findMe(thingName: String, sec: Int): Long {
        return behavior?.findMe(thingName, sec) ?: 0L
    }

    override fun resetFilterClean(thingName: String): Long {
        return behavior?.resetFilterClean(thingName) ?: 0L
    }

    override fun changePreHeatCool(thingName: String, mode: HeatExchangePreHeatCool): Long {
        return behavior?.changePreHeatCool(thingName, mode) ?: 0L
    }

    override fun resetPm25FilterNotification(thingName: String): Long {
        return behavior?.resetPm25FilterNotification(thingName) ?: 0L
    }

    override fun resetFrontFilterNotification(thingName: String): Long {
        return behavior?.resetFrontFilterNotification(thingName) ?: 0L
    }
}

/*
 * Declares the heat-exchanger commands the UI can issue, each keyed by thing name and returning a
 * Long. It covers power, mode, breath mode, pre-heat/cool, temperature, fan speed and locate
 * through the same thing-name-plus-value pattern as the air-conditioner interface.
 */
package com.sysanor.www.control

import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePreHeatCool

interface UIHeatExchangeControlBehavior {
    fun turnOn(thingName: String) : Long
    fun turnOff(thingName: String) : Long
    fun changeMode(thingName: String, mode: HeatExchangeMode): Long
    fun changeBreathMode(thingName: String, mode: HeatExchangeBreathMode): Long
    fun changePreHeatCool(thingName: String, mode: HeatExchangePreHeatCool): Long
    fun changeTemperature(thingName: String, temperature: Int): Long
    fun changeFanSpeed(thingName: String, mode: HeatExchangeFanSpeed): Long
    fun findMe(thingName: String, sec: Int): Long
    /**
     * There are three separate filter resets, each needing only the thing name.
     */
    fun resetFilterClean(thingName: String): Long
    fun resetFrontFilterNotification(thingName: String): Long
    fun resetPm25FilterNotification(thingName: String): Long
}

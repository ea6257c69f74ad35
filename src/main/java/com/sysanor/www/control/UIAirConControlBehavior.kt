/*
 * Declares the air-conditioner commands the UI can issue, each addressed by a device thing name
 * and returning a Long that this interface leaves uninterpreted. Most settings are typed status
 * enums, so a caller can only pass values those enums define. Counts such as temperature, limit,
 * minutes and seconds are plain Ints, and this interface gives no range for them. On, off, clean
 * and reset commands take only the thing name.
 */
package com.sysanor.www.control

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAirPurifier
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConApparentFeel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConBusinessFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanProcedureConfig
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConHorizontalDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConIon
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMildewProof
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMoisturizing
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConOutdoorCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPanel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPowerSaving
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConQuickMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConVerticalDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConVerticalWindDirectionSetting

interface UIAirConControlBehavior {
    fun turnOn(thingName: String) : Long
    fun turnOff(thingName: String) : Long
    fun changeMode(thingName: String, mode: AirConMode) : Long
    fun changeAirConAirPurifier(thingName: String, mode: AirConAirPurifier) : Long
    /**
     * The three temperature setters share one signature, so the method name alone picks the
     * target, and a call to the wrong one still compiles.
     */
    fun changeTemperature(thingName: String, temperature: Int) : Long
    fun changeTemperatureSettingPrecise(thingName: String, temperature: Int) : Long
    fun changeTemperatureAdaptSetting(thingName: String, temperature: Int) : Long
    /**
     * Overloaded with the next method; the type of the enum passed, AirConFanSpeed or
     * AirConBusinessFanSpeed, picks the overload at compile time.
     */
    fun changeFanSpeed(thingName: String, mode: AirConFanSpeed) : Long
    fun changeFanSpeed(thingName: String, mode: AirConBusinessFanSpeed) : Long
    fun changeVerticalDirection(thingName: String, mode: AirConVerticalDirection) : Long
    fun changeHorizontalDirection(thingName: String, mode: AirConHorizontalDirection) : Long
    fun changeQuickMode(thingName: String, mode: AirConQuickMode) : Long
    fun changePowerSaving(thingName: String, mode: AirConPowerSaving) : Long
    /**
     * The limit is a raw Int, and its unit and bounds are left to the implementation.
     */
    fun changePowerLimit(thingName: String, limit: Int) : Long
    fun changeApparentFeel(thingName: String, mode: AirConApparentFeel) : Long
    fun changeControlTone(thingName: String, mode: AirConControlTone) : Long
    fun changeMoisturizing(thingName: String, mode: AirConMoisturizing) : Long
    fun changeIon(thingName: String, mode: AirConIon) : Long
    fun changePanel(thingName: String, mode: AirConPanel) : Long
    fun changeOutDoorCleanSwitch(thingName: String, mode: AirConOutdoorCleanSwitch) : Long
    fun changeMildProof(thingName: String, mode: AirConMildewProof) : Long
    /**
     * Takes a count named sec alongside the thing name.
     */
    fun findMe(thingName: String, sec: Int) : Long
    /**
     * Freeze cleaning is started and stopped by two separate calls, each carrying only the thing
     * name.
     */
    fun startFreezeClean(thingName: String) : Long
    fun stopFreezeClean(thingName: String) : Long
    /**
     * setSleepMode takes a count named min, while the two remaining-time setters below take
     * remainTime with no unit in the signature.
     */
    fun setSleepMode(thingName: String, min: Int) : Long
    fun setSleepModeRemainingTime(thingName: String, remainTime: Int) : Long
    fun setSmartSleepModeRemainingTime(thingName: String, remainTime: Int) : Long
    /**
     * Scheduled power-on and power-off are set by separate calls, each with its own minute count.
     */
    fun setScheduleOn(thingName: String, minute: Int) : Long
    fun setScheduleOff(thingName: String, minute: Int) : Long
    fun changeAntiMoldSwitch(thingName: String, mode: AirConAntiMoldSwitch) : Long
    fun changeAntiMoldMode(thingName: String, mode: AirConAntiMoldMode) : Long
    fun changeVerticalWindDirectionSetting(thingName: String, mode: AirConVerticalWindDirectionSetting) : Long
    fun changeCleanProcedureConfig(thingName: String, mode: AirConCleanProcedureConfig) : Long
    /**
     * Both filter resets carry only the thing name, so the implementation decides which value each
     * one clears.
     */
    fun resetFilterClean(thingName: String) : Long
    fun resetFilterElapsedHour(thingName: String) : Long
}

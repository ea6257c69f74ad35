/*
 * Holds one replaceable air-conditioner control implementation and forwards every
 * UIAirConControlBehavior call to it unchanged, so callers such as the scene player can use one
 * fixed object while the real behavior is supplied separately. Commands have no effect until
 * initialize runs: before then the behavior field is null and each method returns 0L without doing
 * anything. Each forwarded call returns the delegate's Long as-is. Arguments are passed through
 * without checks or conversion.
 */
package com.elbelio.TaiSEIA.iotcore.control.aircon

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
import com.sysanor.www.control.UIAirConControlBehavior

object UIAirConControlBridge : UIAirConControlBehavior{
    /**
     * Shared by all callers of this object. It is null until initialize is called, and each later
     * initialize call replaces the previous behavior for every method below.
     */
    private var behavior : UIAirConControlBehavior? =null

    /**
     * Stores the given behavior without checks. Commands issued before this call are not queued or
     * replayed; they already returned 0L.
     */
    fun initialize(behavior: UIAirConControlBehavior){
        this.behavior = behavior
    }
    /**
     * Example: with no behavior registered, turnOn("ac1") evaluates behavior?.turnOn to null and
     * the elvis operator yields 0L, which OneShotControlManager still adds to its result list.
     */
    override fun turnOn(thingName: String): Long {
        return behavior?.turnOn(thingName) ?: 0L
    }

    override fun turnOff(thingName: String): Long {
        return behavior?.turnOff(thingName) ?: 0L
    }

    /**
     * temperature goes to the delegate as given; this object enforces no range.
     */
    override fun changeTemperature(thingName: String, temperature: Int): Long {
        return behavior?.changeTemperature(thingName,temperature) ?: 0L
    }

    override fun changeMode(thingName: String, mode: AirConMode): Long {
        return behavior?.changeMode(thingName,mode) ?: 0L
    }

    /**
     * This overload and the next differ only in the enum type of mode, so Kotlin picks the one
     * that matches the argument's static type. Each forwards to the delegate's overload of the
     * same type.
     */
    override fun changeFanSpeed(thingName: String, mode: AirConFanSpeed): Long {
        return  behavior?.changeFanSpeed(thingName,mode) ?: 0L
    }

    override fun changeFanSpeed(thingName: String, mode: AirConBusinessFanSpeed): Long {
        return  behavior?.changeFanSpeed(thingName,mode) ?: 0L
    }

    override fun changeVerticalDirection(thingName: String, mode: AirConVerticalDirection): Long {
        return  behavior?.changeVerticalDirection(thingName,mode) ?: 0L
    }

    override fun changeHorizontalDirection(thingName: String, mode: AirConHorizontalDirection): Long {
        return  behavior?.changeHorizontalDirection(thingName,mode) ?: 0L
    }

    override fun changeAirConAirPurifier(thingName: String, mode: AirConAirPurifier): Long {
        return  behavior?.changeAirConAirPurifier(thingName,mode) ?: 0L
    }

    /**
     * The Int is forwarded untouched, and the delegate decides how min is interpreted.
     */
    override fun setSleepMode(thingName: String, min: Int): Long {
        return  behavior?.setSleepMode(thingName,min) ?: 0L
    }

    override fun changeMildProof(thingName: String, mode: AirConMildewProof): Long {
        return  behavior?.changeMildProof(thingName,mode) ?: 0L
    }

    override fun changePanel(thingName: String, mode: AirConPanel): Long {
        return  behavior?.changePanel(thingName,mode) ?: 0L
    }

    override fun changeControlTone(thingName: String, mode: AirConControlTone): Long {
        return  behavior?.changeControlTone(thingName,mode) ?: 0L
    }

    /**
     * sec is forwarded untouched, like the other Int arguments in this object.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        return  behavior?.findMe(thingName,sec) ?: 0L
    }

    /**
     * This method and the next three take only thingName and follow the same rule: they return the
     * delegate's result, or 0L when no behavior is set.
     */
    override fun startFreezeClean(thingName: String): Long {
        return behavior?.startFreezeClean(thingName) ?: 0L
    }

    override fun stopFreezeClean(thingName: String): Long {
        return behavior?.stopFreezeClean(thingName) ?: 0L
    }

    override fun resetFilterClean(thingName: String): Long {
        return behavior?.resetFilterClean(thingName) ?: 0L
    }

    override fun resetFilterElapsedHour(thingName: String): Long {
        return behavior?.resetFilterElapsedHour(thingName) ?: 0L
    }

    override fun changeIon(thingName: String, mode: AirConIon): Long {
        return  behavior?.changeIon(thingName,mode) ?: 0L
    }

    override fun changeOutDoorCleanSwitch(thingName: String, mode: AirConOutdoorCleanSwitch): Long {
        return  behavior?.changeOutDoorCleanSwitch(thingName,mode) ?: 0L
    }

    override fun changeCleanProcedureConfig(thingName: String, mode: AirConCleanProcedureConfig): Long {
        return  behavior?.changeCleanProcedureConfig(thingName,mode) ?: 0L
    }

    override fun changeApparentFeel(thingName: String, mode: AirConApparentFeel): Long {
        return  behavior?.changeApparentFeel(thingName,mode) ?: 0L
    }

    override fun changeMoisturizing(thingName: String, mode: AirConMoisturizing): Long {
        return  behavior?.changeMoisturizing(thingName,mode) ?: 0L
    }

    /**
     * setScheduleOn and setScheduleOff forward minute with no validation, so a zero or negative
     * value reaches the delegate unchanged.
     */
    override fun setScheduleOn(thingName: String, minute: Int): Long {
        return  behavior?.setScheduleOn(thingName,minute) ?: 0L
    }

    override fun setScheduleOff(thingName: String, minute: Int): Long {
        return  behavior?.setScheduleOff(thingName,minute) ?: 0L
    }

    override fun changePowerSaving(thingName: String, mode: AirConPowerSaving): Long {
        return  behavior?.changePowerSaving(thingName,mode) ?: 0L
    }

    override fun changeQuickMode(thingName: String, mode: AirConQuickMode): Long {
        return  behavior?.changeQuickMode(thingName,mode) ?: 0L
    }

    override fun changeVerticalWindDirectionSetting(
        thingName: String,
        mode: AirConVerticalWindDirectionSetting
    ): Long {
        return  behavior?.changeVerticalWindDirectionSetting(thingName,mode) ?: 0L
    }

    /**
     * remainTime is forwarded as given, as in setSmartSleepModeRemainingTime below.
     */
    override fun setSleepModeRemainingTime(thingName: String, remainTime: Int): Long {
        return  behavior?.setSleepModeRemainingTime(thingName,remainTime) ?: 0L
    }

    override fun setSmartSleepModeRemainingTime(thingName: String, remainTime: Int): Long {
        return  behavior?.setSmartSleepModeRemainingTime(thingName,remainTime) ?: 0L
    }

    override fun changeAntiMoldMode(thingName: String, mode: AirConAntiMoldMode): Long {
        return  behavior?.changeAntiMoldMode(thingName,mode) ?: 0L
    }

    override fun changeAntiMoldSwitch(thingName: String, mode: AirConAntiMoldSwitch): Long {
        return  behavior?.changeAntiMoldSwitch(thingName,mode) ?: 0L
    }

    /**
     * Forwarded separately from changeTemperature; this object does not relate the two values or
     * convert between them.
     */
    override fun changeTemperatureSettingPrecise(thingName: String, temperature: Int): Long {
        return behavior?.changeTemperatureSettingPrecise(thingName,temperature) ?: 0L
    }

    override fun changeTemperatureAdaptSetting(thingName: String, temperature: Int): Long {
        return behavior?.changeTemperatureAdaptSetting(thingName,temperature) ?: 0L
    }

    /**
     * limit is passed straight through. As in every method here, 0L is the result when initialize
     * has not run, so a caller cannot tell that case apart from a delegate that itself returns 0L.
     */
    override fun changePowerLimit(thingName: String, limit: Int): Long {
        return behavior?.changePowerLimit(thingName,limit) ?: 0L
    }
}

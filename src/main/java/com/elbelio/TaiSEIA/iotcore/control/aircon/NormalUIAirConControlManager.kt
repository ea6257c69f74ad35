/*
 * Turns each air-conditioner command of UIAirConControlBehavior into one AirConControl built with
 * named arguments. Every command goes through the private control method, which is the single
 * place where commands reach IoTCoreSmartHome's device controller. The object holds no state of
 * its own, so calls need no particular order and each call stands alone. Whatever controlThing
 * returns is passed back unchanged. Enum arguments are sent as their value field, and Int
 * arguments are sent exactly as given, with no range check in this object.
 */
package com.elbelio.TaiSEIA.iotcore.control.aircon

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConControl
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConDefine
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAirPurifier
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConApparentFeel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConBusinessFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanProcedureConfig
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFilterElapsedHour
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

/**
 * Normal implementation of UIAirConControlBehavior. Every command builds a control carrying only
 * its own key (the keys DemoUIAirConControlManager writes) and hands it to the device controller,
 * which returns the task id.
 */
object NormalUIAirConControlManager : UIAirConControlBehavior {

    /**
     * Power uses the shared AirConDefine.Switch values rather than a feature-specific enum;
     * turnOff below differs only in sending Switch.OFF.
     */
    override fun turnOn(thingName: String): Long {
        return control(thingName, AirConControl(switch = AirConDefine.Switch.ON.value))
    }

    override fun turnOff(thingName: String): Long {
        return control(thingName, AirConControl(switch = AirConDefine.Switch.OFF.value))
    }

    override fun changeMode(thingName: String, mode: AirConMode): Long {
        return control(thingName, AirConControl(mode = mode.value))
    }

    override fun changeAirConAirPurifier(thingName: String, mode: AirConAirPurifier): Long {
        return control(thingName, AirConControl(airPurifier = mode.value))
    }

    /**
     * The three temperature commands each write a different key: temperatureSetting,
     * temperatureSettingPrecise and temperatureAdaptSetting. The Int is neither scaled nor clamped
     * here, so the caller must pass a value already in the form that key expects.
     */
    override fun changeTemperature(thingName: String, temperature: Int): Long {
        return control(thingName, AirConControl(temperatureSetting = temperature))
    }

    override fun changeTemperatureSettingPrecise(thingName: String, temperature: Int): Long {
        return control(thingName, AirConControl(temperatureSettingPrecise = temperature))
    }

    override fun changeTemperatureAdaptSetting(thingName: String, temperature: Int): Long {
        return control(thingName, AirConControl(temperatureAdaptSetting = temperature))
    }

    /**
     * Both fanSpeed overloads write the same fanSpeed key. Kotlin picks the overload by the enum
     * type, so the AirConFanSpeed and AirConBusinessFanSpeed sets differ only in which values they
     * can send.
     */
    override fun changeFanSpeed(thingName: String, mode: AirConFanSpeed): Long {
        return control(thingName, AirConControl(fanSpeed = mode.value))
    }

    override fun changeFanSpeed(thingName: String, mode: AirConBusinessFanSpeed): Long {
        return control(thingName, AirConControl(fanSpeed = mode.value))
    }

    /**
     * Vertical direction goes to the verticalWindDirectionSwitch key, while
     * changeVerticalWindDirectionSetting further down writes verticalWindDirectionSetting.
     * Horizontal direction, by contrast, writes horizontalWindDirectionSetting.
     */
    override fun changeVerticalDirection(thingName: String, mode: AirConVerticalDirection): Long {
        return control(thingName, AirConControl(verticalWindDirectionSwitch = mode.value))
    }

    override fun changeHorizontalDirection(thingName: String, mode: AirConHorizontalDirection): Long {
        return control(thingName, AirConControl(horizontalWindDirectionSetting = mode.value))
    }

    override fun changeQuickMode(thingName: String, mode: AirConQuickMode): Long {
        return control(thingName, AirConControl(quickMode = mode.value))
    }

    override fun changePowerSaving(thingName: String, mode: AirConPowerSaving): Long {
        return control(thingName, AirConControl(powerSaving = mode.value))
    }

    /**
     * The limit is a raw Int passed through to powerLimit as-is.
     */
    override fun changePowerLimit(thingName: String, limit: Int): Long {
        return control(thingName, AirConControl(powerLimit = limit))
    }

    override fun changeApparentFeel(thingName: String, mode: AirConApparentFeel): Long {
        return control(thingName, AirConControl(apparentFeel = mode.value))
    }

    override fun changeControlTone(thingName: String, mode: AirConControlTone): Long {
        return control(thingName, AirConControl(controlTone = mode.value))
    }

    override fun changeMoisturizing(thingName: String, mode: AirConMoisturizing): Long {
        return control(thingName, AirConControl(moisturizing = mode.value))
    }

    override fun changeIon(thingName: String, mode: AirConIon): Long {
        return control(thingName, AirConControl(ion = mode.value))
    }

    override fun changePanel(thingName: String, mode: AirConPanel): Long {
        return control(thingName, AirConControl(panel = mode.value))
    }

    override fun changeOutDoorCleanSwitch(thingName: String, mode: AirConOutdoorCleanSwitch): Long {
        return control(thingName, AirConControl(outdoorCleanSwitch = mode.value))
    }

    /**
     * Writes the mildewProof key.
     */
    override fun changeMildProof(thingName: String, mode: AirConMildewProof): Long {
        return control(thingName, AirConControl(mildewProof = mode.value))
    }

    /**
     * sec is sent unchanged as the findMe value; nothing here checks that it is positive.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        return control(thingName, AirConControl(findMe = sec))
    }

    /**
     * Both freeze-clean calls write the single cleanSwitch key, with AirConCleanSwitch.On here and
     * Off in stopFreezeClean; there is no separate key per action.
     */
    override fun startFreezeClean(thingName: String): Long {
        return control(thingName, AirConControl(cleanSwitch = AirConCleanSwitch.On.value))
    }

    override fun stopFreezeClean(thingName: String): Long {
        return control(thingName, AirConControl(cleanSwitch = AirConCleanSwitch.Off.value))
    }

    /**
     * setSleepMode and setSleepModeRemainingTime both write sleepModeRemainingTime with the Int as
     * given, so calling either with 60 sends the same control. The smart sleep timer below uses
     * its own key, smartSleepModeRemainingTime.
     */
    override fun setSleepMode(thingName: String, min: Int): Long {
        return control(thingName, AirConControl(sleepModeRemainingTime = min))
    }

    override fun setSleepModeRemainingTime(thingName: String, remainTime: Int): Long {
        return control(thingName, AirConControl(sleepModeRemainingTime = remainTime))
    }

    override fun setSmartSleepModeRemainingTime(thingName: String, remainTime: Int): Long {
        return control(thingName, AirConControl(smartSleepModeRemainingTime = remainTime))
    }

    /**
     * Schedule on and schedule off are separate keys that take minutes unchanged. Setting one does
     * not touch the other key, so both timers can be sent independently.
     */
    override fun setScheduleOn(thingName: String, minute: Int): Long {
        return control(thingName, AirConControl(scheduleOn = minute))
    }

    override fun setScheduleOff(thingName: String, minute: Int): Long {
        return control(thingName, AirConControl(scheduleOff = minute))
    }

    override fun changeAntiMoldSwitch(thingName: String, mode: AirConAntiMoldSwitch): Long {
        return control(thingName, AirConControl(antiMoldSwitch = mode.value))
    }

    override fun changeAntiMoldMode(thingName: String, mode: AirConAntiMoldMode): Long {
        return control(thingName, AirConControl(antiMoldMode = mode.value))
    }

    /**
     * Keyed to verticalWindDirectionSetting, not the verticalWindDirectionSwitch key that
     * changeVerticalDirection uses.
     */
    override fun changeVerticalWindDirectionSetting(thingName: String, mode: AirConVerticalWindDirectionSetting): Long {
        return control(thingName, AirConControl(verticalWindDirectionSetting = mode.value))
    }

    override fun changeCleanProcedureConfig(thingName: String, mode: AirConCleanProcedureConfig): Long {
        return control(thingName, AirConControl(cleanProcedureConfig = mode.value))
    }

    /**
     * Both reset commands take no argument and always send an Off value. resetFilterClean sends it
     * to cleanFilterNotification, and resetFilterElapsedHour sends it to filterElapsedHour.
     */
    override fun resetFilterClean(thingName: String): Long {
        return control(thingName, AirConControl(cleanFilterNotification = AirConCleanFilterNotification.Off.value))
    }

    override fun resetFilterElapsedHour(thingName: String): Long {
        return control(thingName, AirConControl(filterElapsedHour = AirConFilterElapsedHour.Off.value))
    }

    /**
     * Fetches the device controller on every call rather than caching it, so each command uses
     * whatever IoTCoreSmartHome.getDeviceController returns at that moment. Any exception from
     * controlThing reaches the caller untouched.
     */
    private fun control(thingName: String, control: AirConControl): Long {
        return IoTCoreSmartHome.getDeviceController().controlThing(thingName, control)
    }
}

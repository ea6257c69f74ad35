/*
 * A singleton that forwards every dehumidifier command to one installed
 * UIDeHumidityControlBehavior. UI code and the humidity debouncer call this fixed object, while
 * the SDK-backed implementation is chosen elsewhere through initialize. Until initialize runs,
 * each method returns 0L without reaching any implementation. The only state is the single
 * behavior reference. Arguments and results pass through unchanged.
 */
package com.elbelio.TaiSEIA.iotcore.control.dehumidity

import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierAtmosphereLight
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierAutoWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierDisplayBrightness
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierIons
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierKeypad
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierMildewProof
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierMoldProof
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierSaaControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierVCVJDisplayBrightness

object UIDeHumidityControlBridge : UIDeHumidityControlBehavior{
    /**
     * Read fresh on every call, so a later initialize redirects all subsequent commands without
     * callers holding a new reference.
     */
    private var behavior: UIDeHumidityControlBehavior? = null

    /**
     * Replaces any earlier behavior instead of rejecting a second call, so the last one installed
     * serves every later command.
     */
    fun initialize(behavior: UIDeHumidityControlBehavior) {
        this.behavior = behavior
    }

    override fun turnOn(thingName: String): Long {
        // The ?. and ?: pair turns a missing behavior into 0L. For example, turnOn before
        // initialize returns 0L and invokes nothing.
        return behavior?.turnOn(thingName) ?: 0L
    }

    override fun turnOff(thingName: String): Long {
        return behavior?.turnOff(thingName) ?: 0L
    }

    override fun changeMode(thingName: String, mode: DehumidifierMode): Long {
        return behavior?.changeMode(thingName,mode) ?: 0L
    }

    override fun changeHumidity(thingName: String, humidity: Int): Long {
        // Reached from UIDeHumidityControlHumidityManager once its debounce delay ends. The
        // humidity value is forwarded untouched.
        return behavior?.changeHumidity(thingName,humidity) ?:0L
    }

    override fun changeFanSpeed(thingName: String, mode: DehumidifierFanSpeed): Long {
        return behavior?.changeFanSpeed(thingName,mode) ?:0L
    }

    override fun changeWindDirection(thingName: String, mode: DeHumidifierWindDirection): Long {
        return behavior?.changeWindDirection(thingName,mode) ?: 0L
    }

    override fun changeIons(thingName: String, mode: DeHumidifierIons): Long {
        return behavior?.changeIons(thingName,mode) ?:0L
    }

    override fun changeMoldProof(thingName: String, mode: DeHumidifierMoldProof): Long {
        return behavior?.changeMoldProof(thingName,mode) ?: 0L
    }

    override fun changeMildewProof(thingName: String, mode: DeHumidifierMildewProof): Long {
        return behavior?.changeMildewProof(thingName,mode) ?: 0L
    }

    override fun changeCleanFilterNotification(
        thingName: String,
        mode: DeHumidifierCleanFilterNotification
    ): Long {
        return behavior?.changeCleanFilterNotification(thingName,mode) ?: 0L
    }

    override fun changeKeypad(thingName: String, mode: DeHumidifierKeypad): Long {
        return behavior?.changeKeypad(thingName,mode) ?: 0L
    }

    override fun changeControlTone(thingName: String, mode: DeHumidifierControlTone): Long {
        return behavior?.changeControlTone(thingName,mode) ?: 0L
    }

    override fun changeDisplayBrightness(
        thingName: String,
        mode: DeHumidifierDisplayBrightness
    ): Long {
        // Delegates to the behavior overload with the same parameter type, so each brightness enum
        // stays on its own path.
        return behavior?.changeDisplayBrightness(thingName,mode) ?: 0L
    }

    override fun changeDisplayBrightness(
        thingName: String,
        mode: DehumidifierVCVJDisplayBrightness
    ): Long {
        return behavior?.changeDisplayBrightness(thingName,mode) ?: 0L
    }

    override fun findMe(thingName: String, sec: Int): Long {
        // Returns 0L when no behavior is set, like every other command in this object.
        return behavior?.findMe(thingName,sec) ?: 0L
    }

    override fun resetFilterClean(thingName: String): Long {
        return behavior?.resetFilterClean(thingName) ?: 0L
    }

    override fun changeAutoWindDirection(
        thingName: String,
        mode: DeHumidifierAutoWindDirection
    ): Long {
        return behavior?.changeAutoWindDirection(thingName,mode) ?: 0L
    }

    override fun changeSaaControlTone(
        thingName: String,
        mode: DeHumidifierSaaControlTone
    ): Long {
        return behavior?.changeSaaControlTone(thingName,mode) ?: 0L
    }

    override fun changeAtmosphereLight(
        thingName: String,
        mode: DeHumidifierAtmosphereLight
    ): Long {
        return behavior?.changeAtmosphereLight(thingName,mode) ?: 0L
    }

    override fun changeCleanSwitch(thingName: String, mode: DeHumidifierCleanSwitch): Long {
        // Like the rest, forwards thing name and mode as given and returns the behavior's Long, or
        // 0L when none is installed.
        return behavior?.changeCleanSwitch(thingName,mode) ?: 0L
    }
}

/*
 * Turns each dehumidifier command of UIDeHumidityControlBehavior into one DehumidifierControl.
 * Each control is funnelled through the private control method to IoTCoreSmartHome's device
 * controller, and that call's result is returned unchanged. The object keeps no state, so commands
 * may come in any order. Enum arguments are sent by their value field and Int arguments as given,
 * without range checks here.
 */
package com.elbelio.TaiSEIA.iotcore.control.dehumidity

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierControl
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
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierSaaControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierVCVJDisplayBrightness

/**
 * Normal implementation of UIDeHumidityControlBehavior: each command builds a control carrying
 * only its own key (the keys DemoUIDeHumidityControlManager writes) and hands it to the device
 * controller, which returns the task id.
 */
object NormalUIDeHumidityControlManager : UIDeHumidityControlBehavior {

    /**
     * Power uses DeHumidifierPower, whose constants are the upper-case ON and OFF, rather than the
     * AirConDefine.Switch used for air conditioners.
     */
    override fun turnOn(thingName: String): Long {
        return control(thingName, DehumidifierControl(switch = DeHumidifierPower.ON.value))
    }

    override fun turnOff(thingName: String): Long {
        return control(thingName, DehumidifierControl(switch = DeHumidifierPower.OFF.value))
    }

    override fun changeMode(thingName: String, mode: DehumidifierMode): Long {
        return control(thingName, DehumidifierControl(mode = mode.value))
    }

    /**
     * The humidity goes to humiditySetting unchanged; a value such as 55 is not checked against
     * any step or range here.
     */
    override fun changeHumidity(thingName: String, humidity: Int): Long {
        return control(thingName, DehumidifierControl(humiditySetting = humidity))
    }

    override fun changeFanSpeed(thingName: String, mode: DehumidifierFanSpeed): Long {
        return control(thingName, DehumidifierControl(fanSpeed = mode.value))
    }

    /**
     * Manual direction writes windDirectionSetting; changeAutoWindDirection below writes a
     * separate autoWindDirection key.
     */
    override fun changeWindDirection(thingName: String, mode: DeHumidifierWindDirection): Long {
        return control(thingName, DehumidifierControl(windDirectionSetting = mode.value))
    }

    override fun changeIons(thingName: String, mode: DeHumidifierIons): Long {
        return control(thingName, DehumidifierControl(ion = mode.value))
    }

    // The control has no mold-proof key; like the demo manager, this writes "MildewProof".
    override fun changeMoldProof(thingName: String, mode: DeHumidifierMoldProof): Long {
        return control(thingName, DehumidifierControl(mildewProof = mode.value))
    }

    /**
     * Writes the same mildewProof key as changeMoldProof, so the two differ only in which enum's
     * values they accept.
     */
    override fun changeMildewProof(thingName: String, mode: DeHumidifierMildewProof): Long {
        return control(thingName, DehumidifierControl(mildewProof = mode.value))
    }

    /**
     * Sends whichever notification value the caller passes, while resetFilterClean further down
     * always sends OFF to this same key.
     */
    override fun changeCleanFilterNotification(thingName: String, mode: DeHumidifierCleanFilterNotification): Long {
        return control(thingName, DehumidifierControl(cleanFilterNotification = mode.value))
    }

    /**
     * The parameter named close is a DeHumidifierKeypad whose value lands in the keypadLock key.
     */
    override fun changeKeypad(thingName: String, close: DeHumidifierKeypad): Long {
        return control(thingName, DehumidifierControl(keypadLock = close.value))
    }

    /**
     * The plain control tone and the one changeSaaControlTone sets are separate keys, controlTone
     * and saaControlTone.
     */
    override fun changeControlTone(thingName: String, mode: DeHumidifierControlTone): Long {
        return control(thingName, DehumidifierControl(controlTone = mode.value))
    }

    /**
     * The two displayBrightness overloads share one key. The argument's enum type picks the
     * overload, and so decides which value set can be sent.
     */
    override fun changeDisplayBrightness(thingName: String, mode: DeHumidifierDisplayBrightness): Long {
        return control(thingName, DehumidifierControl(displayBrightness = mode.value))
    }

    override fun changeDisplayBrightness(thingName: String, mode: DehumidifierVCVJDisplayBrightness): Long {
        return control(thingName, DehumidifierControl(displayBrightness = mode.value))
    }

    /**
     * sec goes to findMe unchanged.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        return control(thingName, DehumidifierControl(findMe = sec))
    }

    override fun resetFilterClean(thingName: String): Long {
        return control(thingName, DehumidifierControl(cleanFilterNotification = DeHumidifierCleanFilterNotification.OFF.value))
    }

    override fun changeAutoWindDirection(thingName: String, mode: DeHumidifierAutoWindDirection): Long {
        return control(thingName, DehumidifierControl(autoWindDirection = mode.value))
    }

    override fun changeSaaControlTone(thingName: String, mode: DeHumidifierSaaControlTone): Long {
        return control(thingName, DehumidifierControl(saaControlTone = mode.value))
    }

    override fun changeAtmosphereLight(thingName: String, mode: DeHumidifierAtmosphereLight): Long {
        return control(thingName, DehumidifierControl(atmosphereLight = mode.value))
    }

    override fun changeCleanSwitch(thingName: String, mode: DeHumidifierCleanSwitch): Long {
        return control(thingName, DehumidifierControl(cleanSwitch = mode.value))
    }

    /**
     * This is the only path to the device controller in this object. The controller is looked up
     * on each call, and exceptions from controlThing are not caught.
     */
    private fun control(thingName: String, control: DehumidifierControl): Long {
        return IoTCoreSmartHome.getDeviceController().controlThing(thingName, control)
    }
}

/*
 * Lists the dehumidifier commands a UI layer can issue. Each command is addressed by thing name,
 * and most take an SDK status enum holding the new setting. Every method returns a Long. The
 * bridge returns 0L for each of them when no implementation has been installed, so a 0L seen
 * through the bridge can mean either that result or that nothing was installed.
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

interface UIDeHumidityControlBehavior {
    fun turnOn(thingName: String): Long
    fun turnOff(thingName: String): Long
    fun changeMode(thingName: String, mode: DehumidifierMode): Long
    /**
     * Takes a plain Int rather than an enum, so no range is enforced at this level. The debouncing
     * humidity manager reaches this method through the bridge after its two-second wait.
     */
    fun changeHumidity(thingName: String, humidity: Int): Long
    fun changeFanSpeed(thingName: String, mode: DehumidifierFanSpeed): Long
    fun changeWindDirection(thingName: String, mode: DeHumidifierWindDirection): Long
    fun changeIons(thingName: String, mode: DeHumidifierIons): Long
    fun changeMoldProof(thingName: String, mode: DeHumidifierMoldProof): Long
    fun changeMildewProof(thingName: String, mode: DeHumidifierMildewProof): Long
    fun changeCleanFilterNotification(thingName: String, mode: DeHumidifierCleanFilterNotification): Long
    /**
     * The parameter is named close here but mode in the bridge override, which matters only to
     * callers using named arguments, since Kotlin resolves those against the type being called
     * through.
     */
    fun changeKeypad(thingName:String,close:DeHumidifierKeypad):Long
    fun changeControlTone(thingName: String, mode: DeHumidifierControlTone): Long
    /**
     * Two overloads differ only by the brightness enum type. The compiler picks one from the
     * argument's static type, and an implementation must provide both.
     */
    fun changeDisplayBrightness(thingName:String,mode: DeHumidifierDisplayBrightness):Long
    fun changeDisplayBrightness(thingName:String,mode: DehumidifierVCVJDisplayBrightness):Long
    /**
     * Same find-me shape as the AQI contract, taking a duration in seconds.
     */
    fun findMe(thingName:String,sec:Int):Long
    /**
     * Carries no setting, only the thing name.
     */
    fun resetFilterClean(thingName: String):Long
    fun changeAutoWindDirection(thingName:String,mode:DeHumidifierAutoWindDirection):Long
    fun changeSaaControlTone(thingName:String,mode: DeHumidifierSaaControlTone):Long
    fun changeAtmosphereLight(thingName:String,mode:DeHumidifierAtmosphereLight):Long
    fun changeCleanSwitch(thingName:String,mode: DeHumidifierCleanSwitch):Long
}

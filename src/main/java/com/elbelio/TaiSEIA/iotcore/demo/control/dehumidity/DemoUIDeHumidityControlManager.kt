/*
 * Simulates dehumidifier control for a demo, with no real device behind it. Each command looks up
 * the DehumidifierStatus stored in DemoPeripheralRepository for the thing name and serializes it
 * to JSON with Gson. It then overwrites one property with the requested integer, decodes the
 * result into a fresh DehumidifierStatus and stores that back on the peripheral. The three private
 * helpers always run in that order: read, edit, write back. The object holds no state of its own;
 * all state lives in the repository's device map.
 */
package com.elbelio.TaiSEIA.iotcore.demo.control.dehumidity

import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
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
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBehavior
import com.elbelio.TaiSEIA.iotcore.demo.control.DemoTaskManager
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import org.json.JSONException
import org.json.JSONObject

/**
 * Each command reads, edits and replaces the whole status with no locking here, so when two
 * commands hit the same thing name at once, the last write wins and the other change can be lost.
 */
object DemoUIDeHumidityControlManager : UIDeHumidityControlBehavior {
    /**
     * For example, turnOn takes the stored status's JSON, sets its "Switch" property to
     * DeHumidifierPower.ON.value, and stores the decoded copy. Every other command follows the
     * same path with its own key and value.
     */
    override fun turnOn(thingName: String): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "Switch", DeHumidifierPower.ON.value))
        }
        // The task id is returned even when no dehumidifier status was found and nothing changed,
        // so a caller cannot tell from this value alone whether the command took effect.
        return DemoTaskManager.getTask(thingName)
    }

    override fun turnOff(thingName: String): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "Switch", DeHumidifierPower.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The enum's integer value, not its name, is written into the JSON, so the stored status only
     * ever carries what mode.value yields.
     */
    override fun changeMode(thingName: String, mode: DehumidifierMode): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "Mode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The humidity is stored as given, with no range check here; any Int, including zero or
     * negative numbers, ends up in the status.
     */
    override fun changeHumidity(thingName: String, humidity: Int): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "HumiditySetting", humidity))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeFanSpeed(thingName: String, mode: DehumidifierFanSpeed): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "FanSpeed", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeWindDirection(thingName: String, mode: DeHumidifierWindDirection): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "WindDirectionSetting", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeIons(thingName: String, mode: DeHumidifierIons): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "Ion", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeMoldProof(thingName: String, mode: DeHumidifierMoldProof): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "MildewProof", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeMildewProof(thingName: String, mode: DeHumidifierMildewProof): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "MildewProof", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeCleanFilterNotification(thingName: String, mode: DeHumidifierCleanFilterNotification): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "CleanFilterNotification", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The parameter is named close, but whichever DeHumidifierKeypad constant is passed has its
     * value written under "KeypadLock".
     */
    override fun changeKeypad(thingName: String, close: DeHumidifierKeypad): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "KeypadLock", close.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeControlTone(thingName: String, mode: DeHumidifierControlTone): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "ControlTone", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * This overload and the one below both write the "DisplayBrightness" property, so the later
     * call simply overwrites whatever value the earlier one stored.
     */
    override fun changeDisplayBrightness(thingName: String, mode: DeHumidifierDisplayBrightness): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "DisplayBrightness", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeDisplayBrightness(thingName: String, mode: DehumidifierVCVJDisplayBrightness): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "DisplayBrightness", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The seconds count is only recorded in the status under "FindMe"; nothing here times it or
     * clears it afterwards.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "FindMe", sec))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * This writes exactly what changeCleanFilterNotification with
     * DeHumidifierCleanFilterNotification.OFF would write.
     */
    override fun resetFilterClean(thingName: String): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "CleanFilterNotification", DeHumidifierCleanFilterNotification.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeAutoWindDirection(thingName: String, mode: DeHumidifierAutoWindDirection): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "AutoWindDirection", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeSaaControlTone(thingName: String, mode: DeHumidifierSaaControlTone): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "SaaControlTone", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeAtmosphereLight(thingName: String, mode: DeHumidifierAtmosphereLight): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "AtmosphereLight", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Like every command above, this does nothing to the device map when the lookup in
     * getDeHumidityStatus returns null.
     */
    override fun changeCleanSwitch(thingName: String, mode: DeHumidifierCleanSwitch): Long {
        getDeHumidityStatus(thingName)?.let {
            setDeHumidityStatusToPeripheral(thingName, setDeHumidityStatus(Gson().toJson(it), "CleanSwitch", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    private fun getDeHumidityStatus(thingName: String): DehumidifierStatus? {
        // A missing entry gives null. The status cast below is safe and yields null for other
        // status types.
        val peripheral = DemoPeripheralRepository.getAllDeviceHashMap()[thingName]
        return peripheral?.status as? DehumidifierStatus
    }

    // Returns a copy of the status with one field replaced; an unchanged copy if the JSON edit fails.
    private fun setDeHumidityStatus(sourceString: String, key: String, value: Int): DehumidifierStatus {
        return try {
            // sourceString is the Gson output of the current status. For example, if it is
            // {"Switch":0,"Mode":1}, then put("HumiditySetting", 55) gives
            // {"Switch":0,"Mode":1,"HumiditySetting":55}, with an existing key replaced rather
            // than duplicated.
            val jsonData = JSONObject(sourceString)
            jsonData.put(key, value)
            // Gson ignores JSON properties that match no field of DehumidifierStatus. A key that
            // Gson's serialization of the class does not use is therefore dropped here, and the
            // returned copy equals the old status.
            Gson().fromJson(jsonData.toString(), DehumidifierStatus::class.java)
        } catch (e: JSONException) {
            // This fallback reparses the untouched source, so a failed edit still yields a new
            // object carrying the old values.
            Gson().fromJson(sourceString, DehumidifierStatus::class.java)
        }
    }

    private fun setDeHumidityStatusToPeripheral(thingName: String, status: DehumidifierStatus) {
        // Uses the same lookup as getDeHumidityStatus. A thing removed from the map
        // between the read and this write makes the assignment a no-op.
        val peripheral = DemoPeripheralRepository.getAllDeviceHashMap()[thingName]
        // This assigns a new status object rather than mutating the old one, so anyone still
        // holding the previous DehumidifierStatus keeps seeing its old values.
        peripheral?.status = status
    }
}

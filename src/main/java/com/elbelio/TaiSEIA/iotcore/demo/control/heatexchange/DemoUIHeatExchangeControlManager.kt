/*
 * Runs heat-exchange control commands for a demo setup by editing in-memory peripheral state
 * rather than a device. Each command looks up the peripheral's status by thing name and serializes
 * it with Gson. It then overwrites one named JSON field with an integer, rebuilds a status object
 * from the edited JSON and stores it back on the same peripheral. Every command then returns what
 * DemoTaskManager.getTask gives for that thing name. Unknown names, or peripherals whose status is
 * not a HeatExchangeStatus, skip the update but still return that value.
 */
package com.elbelio.TaiSEIA.iotcore.demo.control.heatexchange

import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFrontFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePM25FilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePreHeatCool
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.demo.control.DemoTaskManager
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.sysanor.www.control.UIHeatExchangeControlBehavior

import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so there is one instance and it has no fields of its own; every read and write
 * goes through the repository's device map.
 */
object DemoUIHeatExchangeControlManager : UIHeatExchangeControlBehavior {
    override fun turnOn(thingName: String): Long {
        // The key must match the JSON property name Gson writes for the status field; Gson ignores
        // unknown properties on parse, so a mismatched key leaves the stored status unchanged.
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                    setHeatExchangeStatus(Gson().toJson(status), "Switch", HeatExchangePower.ON.value))
        }
        // Reached whether or not the status was updated, so a missing peripheral still yields a
        // task value.
        return DemoTaskManager.getTask(thingName)
    }

    override fun turnOff(thingName: String): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "Switch", HeatExchangePower.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The temperature is written as given, with no range check here.
     */
    override fun changeTemperature(thingName: String, temperature: Int): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "TemperatureSetting", temperature))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeMode(thingName: String, mode: HeatExchangeMode): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "Mode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeFanSpeed(thingName: String, mode: HeatExchangeFanSpeed): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "FanSpeed", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changeBreathMode(thingName: String, mode: HeatExchangeBreathMode): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "BreathMode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The seconds value is stored directly in the FindMe field, and nothing in this object sets it
     * back afterwards.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "FindMe", sec))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * A reset writes the OFF value of the notification enum, the same approach used for the PM2.5
     * and front filter resets below.
     */
    override fun resetFilterClean(thingName: String): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "CleanFilterNotification", HeatExchangeCleanFilterNotification.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun changePreHeatCool(thingName: String, mode: HeatExchangePreHeatCool): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "PreHeatCool", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun resetPm25FilterNotification(thingName: String): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "Pm25FilterNotification", HeatExchangePM25FilterNotification.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    override fun resetFrontFilterNotification(thingName: String): Long {
        getHeatExchangeStatus(thingName)?.let { status ->
            setHeatExchangeStatusToPeripheral(thingName,
                setHeatExchangeStatus(Gson().toJson(status), "FrontFilterNotification", HeatExchangeFrontFilterNotification.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Returns null when the name is not in the map, or when its status is another type, because
     * as? yields null instead of throwing.
     */
    private fun getHeatExchangeStatus(thingName: String): HeatExchangeStatus? {
        return DemoPeripheralRepository.getAllDeviceHashMap()[thingName]?.let { peripheral ->
            peripheral.status as? HeatExchangeStatus
        }
    }

    // Copies the status through JSON with one field replaced; falls back to an unchanged copy.
    private fun setHeatExchangeStatus(sourceString: String, key: String, value: Int): HeatExchangeStatus {
        // For example, status JSON {"Switch":0,...} with put("Switch", 1) becomes
        // {"Switch":1,...}, and Gson parses that into a new HeatExchangeStatus. put replaces an
        // existing key rather than adding a duplicate.
        return try {
            val obj = JSONObject(sourceString)
            obj.put(key, value)
            Gson().fromJson(obj.toString(), HeatExchangeStatus::class.java)
        } catch (e: JSONException) {
            // On a JSONException the unedited source is parsed again, so the caller gets a fresh
            // copy without the requested change.
            Gson().fromJson(sourceString, HeatExchangeStatus::class.java)
        }
    }

    /**
     * Replaces the peripheral's status reference. If the name is no longer in the map at this
     * point, the new status is dropped.
     */
    private fun setHeatExchangeStatusToPeripheral(thingName: String, status: HeatExchangeStatus) {
        DemoPeripheralRepository.getAllDeviceHashMap()[thingName]?.let { peripheral ->
            peripheral.status = status
        }
    }
}

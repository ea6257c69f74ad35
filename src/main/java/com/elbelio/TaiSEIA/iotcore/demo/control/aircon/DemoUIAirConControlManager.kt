/*
 * Carries out air-conditioner commands for a demo by editing the status objects held in
 * DemoPeripheralRepository, not by sending anything to a device. Each command reads the thing's
 * current AirConStatus and serializes it to JSON with Gson. It then overwrites one named property
 * with an Int through org.json and parses the result back into a new AirConStatus, which replaces
 * the status on the repository entry. Every command then returns
 * DemoTaskManager.getTask(thingName), whether or not a status was found or changed. The only
 * shared state is the repository map; this object reads and writes it in two separate lookups with
 * no locking of its own.
 */
package com.elbelio.TaiSEIA.iotcore.demo.control.aircon

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConDefine
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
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
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.demo.control.DemoTaskManager
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.sysanor.www.control.UIAirConControlBehavior
import org.json.JSONException
import org.json.JSONObject

/**
 * A stateless singleton: it keeps no fields, so every call starts from whatever status the
 * repository currently holds for the thing.
 */
object DemoUIAirConControlManager:UIAirConControlBehavior {

    /**
     * The key string must equal the JSON property name Gson produces for AirConStatus. Gson
     * ignores unknown properties by default, so a key that matches no field is added to the JSON
     * and then dropped on parsing, and the status is left unchanged. When no status is found, the
     * let block is skipped, but a task value is still returned.
     */
    override fun turnOn(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "Switch", AirConDefine.Switch.ON.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Same path as turnOn, writing AirConDefine.Switch.OFF.value into the same Switch property, so
     * the later of the two calls wins.
     */
    override fun turnOff(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "Switch", AirConDefine.Switch.OFF.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The temperature is written as given, with no range check. For example, 26 turns the JSON
     * into "TemperatureSetting":26, and that value comes back as the field value after parsing.
     */
    override fun changeTemperature(thingName: String, temperature: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "TemperatureSetting", temperature))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Only the enum's Int value is stored; the AirConMode object itself is not kept in the status.
     */
    override fun changeMode(thingName: String, mode: AirConMode): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "Mode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the standard fan-speed enum's value into FanSpeed.
     */
    override fun changeFanSpeed(thingName: String, mode: AirConFanSpeed): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "FanSpeed", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * This overload writes the business fan-speed value into the same FanSpeed property as the
     * other overload. Both enums therefore share one field, and reading it back cannot tell which
     * enum set it.
     */
    override fun changeFanSpeed(thingName: String, mode: AirConBusinessFanSpeed): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "FanSpeed", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes VerticalWindDirectionSwitch. changeVerticalWindDirectionSetting below writes a
     * separate VerticalWindDirectionSetting property, so the two calls change different fields.
     */
    override fun changeVerticalDirection(
        thingName: String,
        mode: AirConVerticalDirection
    ): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "VerticalWindDirectionSwitch",
                        mode.value
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the horizontal direction value into HorizontalWindDirectionSetting.
     */
    override fun changeHorizontalDirection(
        thingName: String,
        mode: AirConHorizontalDirection
    ): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "HorizontalWindDirectionSetting",
                        mode.value
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the purifier enum's value into AirPurifier.
     */
    override fun changeAirConAirPurifier(thingName: String, mode: AirConAirPurifier): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "AirPurifier", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the minutes straight into SleepModeRemainingTime, the same property that
     * setSleepModeRemainingTime sets, so either call overwrites the other.
     */
    override fun setSleepMode(thingName: String, min: Int): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "SleepModeRemainingTime",
                        min
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes MildewProof; the AntiMoldMode and AntiMoldSwitch commands further down change their
     * own separate properties.
     */
    override fun changeMildProof(thingName: String, mode: AirConMildewProof): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(Gson().toJson(it), "MildewProof", mode.value))
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the panel enum's value into Panel.
     */
    override fun changePanel(thingName: String, mode: AirConPanel): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "Panel", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the tone enum's value into ControlTone.
     */
    override fun changeControlTone(thingName: String, mode: AirConControlTone): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "ControlTone", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The seconds value is stored in FindMe as given; nothing here counts it down or clears it
     * later.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(
                thingName,
                setAirConditionStatus(Gson().toJson(it), "FindMe", sec)
            )
        }
        return DemoTaskManager.getTask(thingName)

    }

    /**
     * Starts cleaning by writing AirConCleanSwitch.On.value into CleanSwitch.
     */
    override fun startFreezeClean(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "CleanSwitch", AirConCleanSwitch.On.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes AirConCleanSwitch.Off.value into the same CleanSwitch property.
     */
    override fun stopFreezeClean(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "CleanSwitch", AirConCleanSwitch.Off.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Resets the notification by writing AirConCleanFilterNotification.Off.value.
     */
    override fun resetFilterClean(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "CleanFilterNotification", AirConCleanFilterNotification.Off.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Resets the counter by writing AirConFilterElapsedHour.Off.value, not a literal number.
     */
    override fun resetFilterElapsedHour(thingName: String): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "FilterElapsedHour", AirConFilterElapsedHour.Off.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the ion enum's value into Ion.
     */
    override fun changeIon(thingName: String, mode: AirConIon): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(Gson().toJson(it), "Ion", mode.value))
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes OutdoorCleanSwitch, a separate property from the CleanSwitch used by the freeze-clean
     * commands.
     */
    override fun changeOutDoorCleanSwitch(
        thingName: String,
        mode: AirConOutdoorCleanSwitch
    ): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "OutdoorCleanSwitch",
                        mode.value
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the procedure enum's value into CleanProcedureConfig.
     */
    override fun changeCleanProcedureConfig(thingName: String, mode: AirConCleanProcedureConfig): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "CleanProcedureConfig", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the apparent-feel enum's value into ApparentFeel.
     */
    override fun changeApparentFeel(thingName: String, mode: AirConApparentFeel): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "ApparentFeel", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the moisturizing enum's value into Moisturizing.
     */
    override fun changeMoisturizing(thingName: String, mode: AirConMoisturizing): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "Moisturizing", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * The minute count is stored in ScheduleOn as given; no timer is started here.
     */
    override fun setScheduleOn(thingName: String, minute: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "ScheduleOn", minute))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the minute count into ScheduleOff, independently of ScheduleOn.
     */
    override fun setScheduleOff(thingName: String, minute: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "ScheduleOff", minute))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the power-saving enum's value into PowerSaving.
     */
    override fun changePowerSaving(thingName: String, mode: AirConPowerSaving): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "PowerSaving", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the quick-mode enum's value into QuickMode.
     */
    override fun changeQuickMode(thingName: String, mode: AirConQuickMode): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it) , "QuickMode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes VerticalWindDirectionSetting, leaving VerticalWindDirectionSwitch as it was.
     */
    override fun changeVerticalWindDirectionSetting(thingName: String,mode: AirConVerticalWindDirectionSetting): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "VerticalWindDirectionSetting",
                        mode.value
                    )
                )
            }

        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the same SleepModeRemainingTime property as setSleepMode.
     */
    override fun setSleepModeRemainingTime(thingName: String, remainTime:Int): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "SleepModeRemainingTime",
                        remainTime
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes SmartSleepModeRemainingTime, which is kept apart from SleepModeRemainingTime.
     */
    override fun setSmartSleepModeRemainingTime(thingName: String, remainTime:Int): Long {
        getAirConditionStatus(thingName)?.let {
                setAirConditionStatusToPeripheral(
                    thingName, setAirConditionStatus(
                        Gson().toJson(it),
                        "SmartSleepModeRemainingTime",
                        remainTime
                    )
                )
            }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the anti-mold mode value.
     */
    override fun changeAntiMoldMode(thingName: String, mode: AirConAntiMoldMode): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "AntiMoldMode", mode.value))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the anti-mold switch value; the mode and the switch are separate properties.
     */
    override fun changeAntiMoldSwitch(thingName: String, mode: AirConAntiMoldSwitch): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "AntiMoldSwitch", mode.value)
            )
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes TemperatureSettingPrecise without any scaling or range check and without changing
     * TemperatureSetting, so the two fields can disagree.
     */
    override fun changeTemperatureSettingPrecise(thingName: String, temperature: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "TemperatureSettingPrecise", temperature))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the raw Int into TemperatureAdaptSetting.
     */
    override fun changeTemperatureAdaptSetting(thingName: String, temperature: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "TemperatureAdaptSetting",temperature))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Writes the limit into PowerLimit as given; zero and negative values pass through unchanged.
     */
    override fun changePowerLimit(thingName: String, limit: Int): Long {
        getAirConditionStatus(thingName)?.let {
            setAirConditionStatusToPeripheral(thingName,
                setAirConditionStatus(Gson().toJson(it), "PowerLimit", limit))
        }
        return DemoTaskManager.getTask(thingName)
    }

    /**
     * Returns null when the thing is absent or its status has another type.
     */
    private fun getAirConditionStatus(thingName: String): AirConStatus? {
        // The as? cast turns a status of any other type into null. Every command then skips its
        // update for that thing but still returns a task value.
        return DemoPeripheralRepository.getAllDeviceHashMap()[thingName]
            ?.status as? AirConStatus
    }

    // Returns a copy of the serialized status with the given key set; on a JSON error the status is returned unchanged
    private fun setAirConditionStatus(sourceString: String, key: String, value: Int):AirConStatus {
        // The source JSON always comes from Gson().toJson of the current status. For example,
        // {"Switch":0,"Mode":2} with key Switch and value 1 becomes {"Switch":1,"Mode":2}. The
        // repository's object is not changed here; a new AirConStatus is built and returned for
        // the caller to store.
        return try {
            val obj = JSONObject(sourceString)
            // put replaces the key's existing value, or adds the key when it is absent.
            obj.put(key, value)
            // Gson builds a fresh AirConStatus, so fields that Gson does not serialize take
            // whatever value Gson's construction gives them, not the values from the original
            // object.
            Gson().fromJson(obj.toString(), AirConStatus::class.java)
        } catch (e: JSONException) {
            // Only JSONException is caught here. An exception thrown by Gson while parsing, in
            // this branch or in the try branch, propagates to the calling command.
            Gson().fromJson(sourceString, AirConStatus::class.java)
        }
    }

    /**
     * Looks the peripheral up again instead of reusing the one read earlier. If the entry was
     * removed in between, the write is dropped.
     */
    private fun setAirConditionStatusToPeripheral(
        thingName: String,
        status: AirConStatus
    ) {
        // The whole status object is replaced, not one field. A change made to the entry between
        // the read in the command and this write is lost, because the earlier snapshot overwrites
        // it.
        DemoPeripheralRepository.getAllDeviceHashMap()[thingName]
            ?.status = status
    }
}

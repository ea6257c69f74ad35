/*
 * Handles geofence transition intents from Google Play location services and runs the automations
 * tied to the triggered geofences. onReceive parses the GeofencingEvent, stops on an error, and
 * uses each triggering geofence's requestId as a key into the automation map from
 * AutomationRepository. canRunExecution checks each automation found against its enable flag, its
 * weekdays and a UTC minute-of-day window. If the checks pass, runExecution builds one JSON
 * payload and sends control commands to each target device through DeviceController, one at a
 * time, with 800 ms between them, inside a GlobalScope coroutine.
 */
package com.velrobex.www.dkiotsdk.logiclayer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.DeviceController
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConControl
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierControl
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeControl
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay

// GeofenceBroadcastReceiver receives intents that are fired when device enters/exits geofence
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    /**
     * Tag for every log line in this receiver; all messages are logged at error level.
     */
    val TAG: String = "cacacaaabbb"
    /**
     * Android calls onReceive on the main thread, so the device commands are started in a
     * coroutine and this method returns without waiting for them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.e(TAG, "<－－－－!!!!!!GeofenceBroadcastReceiver!!!!!:" + intent)
        // Check for error
        val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return
        // An errored event is logged with its readable status text and nothing else runs for this
        // intent.
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }
        // This line is reached only when hasError() returned false, so it always logs false.
        Log.e(TAG, "!!!!!!geofencingEvent.hasError()!!!!!:" + geofencingEvent.hasError())
        // Get event and transition type
        val geofenceTransition = geofencingEvent.geofenceTransition
        // The transition type is only logged; entering and exiting take the same path, and the
        // payload carries both the arrive and leave settings.
        Log.e(TAG, "GeofenceBroadcastReceiver geofenceTransition:" + geofenceTransition)
        Log.e(TAG, "GeofenceBroadcastReceiver geofencingEvent:" + geofencingEvent)
        Log.e(TAG, "GeofenceBroadcastReceiver geofencingEvent.triggeringGeofences:" + geofencingEvent.triggeringGeofences)

        // Run the automation bound to each triggered geofence if its conditions allow it.
        val triggerGeofence = geofencingEvent?.triggeringGeofences
        // map is used here only for its side effects and its result is discarded; a null list of
        // triggering geofences runs nothing.
        triggerGeofence?.map {
            Log.e(TAG, "it id:" + it.requestId)
            // The automation map is fetched again for each geofence; a requestId with no matching
            // automation is skipped.
            val automation = AutomationRepository.getAllAutomation()[it.requestId]
            automation?.let {
                // Each triggered geofence is checked on its own, so one intent can start several
                // automations, each in its own coroutine.
                if (canRunExecution(it)) {
                    runExecution(it)
                }
            }
        }
    }

    /**
     * Returns true only when the automation is enabled, today's weekday is allowed and the current
     * UTC minute lies in the period window; any failed check returns false at once.
     */
    private fun canRunExecution(dkAWSAutomation: DKAWSAutomation): Boolean {
        if (!dkAWSAutomation.condition.enable) {
            return false
        }
        val range = dkAWSAutomation.condition.period
        val today: LocalDate = LocalDate.now()
        // The stored days go to TimeUtility.convertUTCToLocalWeeks together with the start hour
        // and minute, and the list it returns is matched against today's local weekday; a missing
        // start counts as 0:00 and missing days are passed as null.
        val weeks = TimeUtility.convertUTCToLocalWeeks(
            range?.start?.get(0) ?: 0, range?.start?.get(
                1
            ) ?: 0, range?.days?.toMutableList()
        )
        // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday), the numbering of the converted week list.
        val requestDate = DKScheduleConditions.Days.getDayFromValue(today.dayOfWeek.value)
        // The weekday check runs before the time check, so a disallowed day never reaches the time
        // comparison.
        if (!weeks.contains(requestDate)) {
            return false
        }
        val now: LocalTime = LocalTime.now()
        // The local clock is turned into UTC hour and minute so it can be compared with the stored
        // start and end values.
        val localTime: Pair<Int, Int> = TimeUtility.convertTimeToUTC(now.hour, now.minute)
        val startTime = Pair(range?.start?.get(0) ?: 0, range?.start?.get(1) ?: 0)
        val endTime = Pair(range?.end?.get(0) ?: 0, range?.end?.get(1) ?: 0)
        // 發送到aws的時間由utc 線上則時間為local time
        val compareTime = localTime.first * 60 + localTime.second
        // For example, a start of [9,0] becomes 9*60+0 = 540, and a missing start becomes 0.
        val compareStartTime = startTime.first * 60 + startTime.second
        val compareEndTime = endTime.first * 60 + endTime.second
        // Both ends are inclusive and all three values are UTC minutes of the day. For start [9,0]
        // and end [17,30], the window is 540..1050, and a UTC time of 10:15 (615) passes. When
        // start is later than end, as in 22:00 to 02:00, the window wraps past midnight and a
        // minute passes when it is at or after start or at or before end. A missing end becomes 0.
        return if (compareStartTime <= compareEndTime) {
            !(compareStartTime > compareTime || compareTime > compareEndTime)
        } else {
            compareTime >= compareStartTime || compareTime <= compareEndTime
        }
    }

    /**
     * Starts a coroutine and returns at once. The coroutine is not tied to the receiver's
     * lifetime, and it goes through the executions strictly one after another.
     */
    private fun runExecution(dkAWSAutomation: DKAWSAutomation) {
        GlobalScope.launch {
            val condition = dkAWSAutomation.condition
            val geofenceData = JsonObject()
            // Leave is added only when it is greater than zero, and Arrive below follows the same
            // rule. With arrive 1 and leave 0, the object is {"Arrive":1}; if both are zero or
            // null, it stays empty.
            val leave = condition.geofencing?.leave
            leave?.let {
                if (it > 0) {
                    geofenceData.addProperty("Leave", condition.geofencing?.leave)
                }
            }

            val arrive = condition.geofencing?.arrive
            arrive?.let {
                if (it > 0) {
                    geofenceData.addProperty("Arrive", condition.geofencing?.arrive)
                }
            }

            // The same dataJson object, holding the condition index and the geofencing values, is
            // passed with every command for every device in this automation.
            val dataJson = JsonObject()
            dataJson.addProperty("Index", dkAWSAutomation.conditionIndex)
            dataJson.add("Geofencing", geofenceData)
            // Executions are handled in list order. Because delay suspends the coroutine, one
            // device's commands finish before the next device's begin.
            dkAWSAutomation.executions.map {
                // A missing thing name or an unknown device skips only this entry through
                // return@map, so later executions in the list still run.
                val deviceThingName = it.thingName ?: return@map
                val awsDevice =
                    DKPeripheralRepository.getDKAWSDeviceByThingName(deviceThingName) ?: return@map
                // The type comes from the stored device info. Types other than the three listed
                // fall to the empty else branch and receive no commands.
                when (HitachiDeviceType.fromString(awsDevice.info?.deviceType)) {
                    HitachiDeviceType.HITACHI_AIRCON -> {
                        // One control object is reused for all commands to this device, so its
                        // fields build up. If switch and mode are both set, the second call holds
                        // both values.
                        val airConControl = AirConControl()
                        if (it.control.switch != null) {
                            airConControl.switch = it.control.switch
                            DeviceController.controlThing(
                                deviceThingName,
                                airConControl,
                                dataJson
                            )
                            // Waits 800 ms before the next command. This suspends the coroutine,
                            // not the thread.
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.mode != null) {
                            airConControl.mode = it.control.mode
                            DeviceController.controlThing(
                                deviceThingName,
                                airConControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.fanSpeed != null) {
                            airConControl.fanSpeed = it.control.fanSpeed
                            DeviceController.controlThing(
                                deviceThingName,
                                airConControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.temperatureSetting != null) {
                            airConControl.temperatureSetting = it.control.temperatureSetting
                            DeviceController.controlThing(
                                deviceThingName,
                                airConControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }
                    }
                    // The dehumidifier follows the same pattern as the air conditioner, except
                    // that the humidity value is written to humiditySetting.
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                        val dehumidifierControl = DehumidifierControl()

                        if (it.control.switch != null) {
                            dehumidifierControl.switch = it.control.switch
                            DeviceController.controlThing(
                                deviceThingName,
                                dehumidifierControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }
                        if (it.control.mode != null) {
                            dehumidifierControl.mode = it.control.mode
                            DeviceController.controlThing(
                                deviceThingName,
                                dehumidifierControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.fanSpeed != null) {
                            dehumidifierControl.fanSpeed = it.control.fanSpeed
                            DeviceController.controlThing(
                                deviceThingName,
                                dehumidifierControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.humidity != null) {
                            dehumidifierControl.humiditySetting = it.control.humidity
                            DeviceController.controlThing(
                                deviceThingName,
                                dehumidifierControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }
                    }
                    // The heat exchanger can receive up to five commands, in the order switch,
                    // mode, fanSpeed, breathMode, temperatureSetting, which is up to 4 s of
                    // waiting per device.
                    HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                        val heatExchangeControl = HeatExchangeControl()
                        if (it.control.switch != null) {
                            heatExchangeControl.switch = it.control.switch
                            DeviceController.controlThing(
                                deviceThingName,
                                heatExchangeControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.mode != null) {
                            heatExchangeControl.mode = it.control.mode
                            DeviceController.controlThing(
                                deviceThingName,
                                heatExchangeControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.fanSpeed != null) {
                            heatExchangeControl.fanSpeed = it.control.fanSpeed
                            DeviceController.controlThing(
                                deviceThingName,
                                heatExchangeControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.breathMode != null) {
                            heatExchangeControl.breathMode = it.control.breathMode
                            DeviceController.controlThing(
                                deviceThingName,
                                heatExchangeControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }

                        if (it.control.temperatureSetting != null) {
                            heatExchangeControl.temperatureSetting = it.control.temperatureSetting
                            DeviceController.controlThing(
                                deviceThingName,
                                heatExchangeControl,
                                dataJson
                            )
                            delay(Duration.ofMillis(800))
                        }
                    }
                    else -> {}
                }
            }

        }

    }
}

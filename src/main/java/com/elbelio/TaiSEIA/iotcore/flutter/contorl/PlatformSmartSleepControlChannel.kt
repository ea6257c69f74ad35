/*
 * Handles Flutter method-channel calls for sleep and smart-sleep control on air conditioners.
 * startControl takes the thing name and other values from the call's argument map, then branches
 * on the method name. For a smart-sleep setup, it finds the peripheral in the demo or live device
 * map, parses the JSON payload into three stages and sends them through the SDK device controller;
 * Flutter gets its answer later, from the controller's listener. The other methods update the
 * air-con control bridge or the stored sleep time and answer right away.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.contorl

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.flutter.parser.SmartSleepParser
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ConcurrentHashMap

object PlatformSmartSleepControlChannel {

    /**
     * These are the keys startControl reads from the call's argument map.
     */
    const val ParamsThingName = "thingName"
    const val ParamsRemainingTime = "remainingTime"
    const val ParamsPayload = "payload"
    const val ParamsPanel = "panel"

    /**
     * These are the method names that startControl matches on.
     */
    const val ControlSetSmartSleep = "ControlSetSmartSleep"
    const val GetUserSetSleepModeTime = "GetUserSetSleepModeTime"
    const val ControlSetSleepModeRemainTime = "ControlSetSleepModeRemainTime"
    const val ControlSetSmartSleepModeRemainTime = "ControlSetSmartSleepModeRemainTime"

    fun startControl(call: MethodCall, flutterResult: MethodChannel.Result, isDemoMode: Boolean = false) {
        val params = (call.arguments as? Map<String, Any?>)
        // Every handled method needs a String thingName. If the arguments are not a map, or the
        // key is missing, this cast throws before any branch runs.
        val thingName = params?.get(ParamsThingName) as String

        when (call.method) {
            ControlSetSmartSleep -> {
                val peripheral = getAllDeviceHashMap(isDemoMode)[thingName] as? DKAWSPeripheral
                val payload = params[ParamsPayload] as String
                // timeSet is multiplied by 60 before it is sent, so 90 becomes 5400.
                val timeSet = params[ParamsRemainingTime] as Int
                val panel = params[ParamsPanel] as Int
                val smartSleepParser = Gson().fromJson(payload, SmartSleepParser::class.java)
                val deviceType = HitachiDeviceType.fromString(peripheral?.info?.deviceType)

                when (deviceType) {
                    HitachiDeviceType.HITACHI_AIRCON -> {
                        // Business devices are refused with false, and no command is sent to them.
                        val businessDevice = UIAirConViewModel(peripheral as? DKAWSPeripheral).isBusinessDevice()
                        if (businessDevice) {
                            flutterResult.success(false)
                            return
                        }

                        // Missing stage values fall back to zero duration/offset and breeze fan speed
                        IoTCoreSmartHome.getDeviceController().putSmartSleepMode(
                            thingName,
                            timeSet * 60,
                            smartSleepParser?.stage1?.duration ?: 0,
                            smartSleepParser?.stage1?.offset ?: 0.0,
                            smartSleepParser?.stage1?.fanSpeed ?: AirConFanSpeed.Breeze.value,
                            smartSleepParser?.stage2?.duration ?: 0,
                            smartSleepParser?.stage2?.offset ?: 0.0,
                            smartSleepParser?.stage2?.fanSpeed ?: AirConFanSpeed.Breeze.value,
                            smartSleepParser?.stage3?.duration ?: 0,
                            smartSleepParser?.stage3?.offset ?: 0.0,
                            smartSleepParser?.stage3?.fanSpeed ?: AirConFanSpeed.Breeze.value,
                            panel,
                            object : DKAWSListener<DKResult> {
                                // Flutter's result is answered only from this listener, so the
                                // call stays pending until the controller responds: true on
                                // success, false on failure.
                                override fun onSuccess(result: DKResult) {
                                    super.onSuccess(result)
                                    flutterResult.success(true)
                                }

                                override fun onFailed(result: DKResult) {
                                    super.onFailed(result)
                                    flutterResult.success(false)
                                }
                            }
                        )
                    }

                    else -> flutterResult.success(false)
                }
            }

            GetUserSetSleepModeTime -> {
                // A stored value of 0 is reported as 1, so Flutter never gets zero. For example,
                // stored 0 gives 1, and stored 45 gives 45.
                val setTime = UIPreferenceUtility.getIntData("KeyUserSetSleepModeTime")
                flutterResult.success(if (setTime == 0) 1 else setTime)
            }

            ControlSetSleepModeRemainTime -> {
                val remainingTime = params[ParamsRemainingTime] as Int
                UIAirConControlBridge.setSleepModeRemainingTime(thingName, remainingTime)
                // A remaining time of 0 leaves the stored value unchanged. Any other value is
                // saved after integer division by 60, so 5400 is stored as 90 and 30 is stored as
                // 0.
                if (remainingTime != 0) {
                    UIPreferenceUtility.saveData("KeyUserSetSleepModeTime", remainingTime / 60)
                }
                // The reply carries no value; it only tells Flutter the call has finished.
                flutterResult.success(null)
            }

            ControlSetSmartSleepModeRemainTime -> {
                val remainingTime = params[ParamsRemainingTime] as Int
                // Unlike plain sleep mode, this branch saves nothing to preferences.
                UIAirConControlBridge.setSmartSleepModeRemainingTime(thingName, remainingTime)
                flutterResult.success(null)
            }
        }
    }

    /**
     * Maps 0 to Breeze and 1 to SILENT; any other input gives -1.
     */
    private fun mapDoubleToSmartSleepAirConFanSpeed(value: Int): Int {
        return when (value) {
            0 -> AirConFanSpeed.Breeze.value
            1 -> AirConFanSpeed.SILENT.value
            else -> -1
        }
    }

    /**
     * In demo mode, devices come from the demo repository; otherwise they come from the SDK's live
     * repository. In both cases the map is keyed by thing name, and a name not in the map yields a
     * null peripheral.
     */
    private fun getAllDeviceHashMap(isDemoMode: Boolean): ConcurrentHashMap<String, DKAWSPeripheral> {
        return if (isDemoMode) {
            DemoPeripheralRepository.getAllDeviceHashMap()
        } else {
            IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
        }
    }
}

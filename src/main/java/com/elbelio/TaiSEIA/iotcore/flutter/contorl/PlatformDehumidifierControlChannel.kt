/*
 * Routes dehumidifier commands from a Flutter MethodChannel to the device SDK and answers each
 * call with a Boolean. Most commands go through UIDeHumidityControlBridge, which returns a task
 * id. The waiting Flutter result is parked in flutterResultMap under that id and completed later,
 * when GlobalDeviceControlViewModel's controlLiveData emits a control carrying the same id.
 * Clean-filter toggling and clean-procedure create, edit and delete instead call IoTCoreSmartHome
 * directly and reply from the SDK listener, without touching the map. initLiveData has to run on
 * the activity before bridge-based commands can be answered, because it installs the observer that
 * completes and clears parked results.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.contorl

import androidx.lifecycle.ViewModelProvider

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierAtmosphereLight
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierAutoWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanFilterNotification
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierDisplayBrightness
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierIons
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierKeypad
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierMildewProof
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierSaaControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierVCVJDisplayBrightness
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.MainActivity
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ConcurrentHashMap

/**
 * As a Kotlin object this is a single instance, so the pending-result map is shared by every call
 * routed here for the life of the process.
 */
object PlatformDehumidifierControlChannel {

    /**
     * Maps a task id to the Flutter reply still waiting on it. ConcurrentHashMap lets the put in
     * startControl and the get and remove in the LiveData observer run without extra locking. An
     * entry lives from startControl until an emission with its id arrives. A second put with the
     * same id replaces the earlier reply object.
     */
    internal val flutterResultMap = ConcurrentHashMap<Long, MethodChannel.Result>()

    /**
     * Each constant's value equals its name and is compared with MethodCall.method in
     * startControl, so the Dart side must send exactly these strings. A value that no longer
     * matches simply finds no branch.
     */
    const val ControlResetCleanFilterNotificationHour = "ControlResetCleanFilterNotificationHour"
    const val ControlSetCleanFilterEnable = "ControlSetCleanFilterEnable"
    const val ControlDehumidifierModeContinuous = "ControlDehumidifierModeContinuous"
    const val ControlAutoWindDirectionOff = "ControlAutoWindDirectionOff"
    const val ControlDehumidifierModeEconomizeComfortable = "ControlDehumidifierModeEconomizeComfortable"
    const val ControlDisplayBrightnessDark = "ControlDisplayBrightnessDark"
    const val ControlKeypadLockOff = "ControlKeypadLockOff"
    const val ControlMildewProofOn = "ControlMildewProofOn"
    const val ControlPowerOn = "ControlPowerOn"
    const val ControlDehumidifierModeAirPurify = "ControlDehumidifierModeAirPurify"
    /**
     * Requires a humiditySetting argument besides thingName.
     */
    const val ControlHumiditySetting = "ControlHumiditySetting"
    const val ControlDeHumidifierAtmosphereLightOperation = "ControlDeHumidifierAtmosphereLightOperation"
    const val ControlFreezeCleanSwitchOff = "ControlFreezeCleanSwitchOff"
    const val ControlDisplayBrightnessOff = "ControlDisplayBrightnessOff"
    const val ControlDehumidifierModeAirSupply = "ControlDehumidifierModeAirSupply"
    const val ControlDehumidifierModeUltraSilentDehumidification = "ControlDehumidifierModeUltraSilentDehumidification"
    const val ControlSaaControlToneOff = "ControlSaaControlToneOff"
    const val ControlAutoWindDirectionOn = "ControlAutoWindDirectionOn"
    const val ControlDehumidifierModeHumanComfort = "ControlDehumidifierModeHumanComfort"
    const val ControlDeHumidifierAtmosphereLightVOC = "ControlDeHumidifierAtmosphereLightVOC"
    const val ControlDehumidifierModeGentleFrontAirFlow = "ControlDehumidifierModeGentleFrontAirFlow"
    const val ControlFanSpeedWeak = "ControlFanSpeedWeak"
    const val ControlDisplayBrightnessAllOff = "ControlDisplayBrightnessAllOff"
    const val ControlMildewProofOff = "ControlMildewProofOff"
    const val ControlDehumidifierModeAuto = "ControlDehumidifierModeAuto"
    const val ControlFanSpeedAuto = "ControlFanSpeedAuto"
    const val ControlKeypadLockOn = "ControlKeypadLockOn"
    const val ControlSaaControlToneOn = "ControlSaaControlToneOn"
    /**
     * Requires automationId. Create needs timestamp, and Edit needs both automationId and
     * timestamp.
     */
    const val ControlRemoveCleanProcedure = "ControlRemoveCleanProcedure"
    const val ControlDehumidifierWindDirectionStateFixed = "ControlDehumidifierWindDirectionStateFixed"
    const val ControlDeHumidifierAtmosphereLightPM25 = "ControlDeHumidifierAtmosphereLightPM25"
    const val ControlDisplayVCVJBrightnessPanelBright = "ControlDisplayVCVJBrightnessPanelBright"
    const val ControlFreezeCleanSwitchOn = "ControlFreezeCleanSwitchOn"
    const val ControlFanSpeedStrong = "ControlFanSpeedStrong"
    const val ControlEditCleanProcedure = "ControlEditCleanProcedure"
    const val ControlControlToneOff = "ControlControlToneOff"
    const val ControlPowerOff = "ControlPowerOff"
    const val ControlDehumidifierWindDirectionStateAuto = "ControlDehumidifierWindDirectionStateAuto"
    const val ControlDehumidifierModeLowHumidity = "ControlDehumidifierModeLowHumidity"
    const val ControlDeHumidifierAtmosphereLightClose = "ControlDeHumidifierAtmosphereLightClose"
    const val ControlDisplayVCVJBrightnessNightLight = "ControlDisplayVCVJBrightnessNightLight"
    const val ControlDehumidifierModeShoeDryingAndClothesWarming = "ControlDehumidifierModeShoeDryingAndClothesWarming"
    const val ControlControlToneOn = "ControlControlToneOn"
    const val ControlFanSpeedSilent = "ControlFanSpeedSilent"
    const val ControlIonsOff = "ControlIonsOff"
    const val ControlDisplayVCVJBrightnessFullBright = "ControlDisplayVCVJBrightnessFullBright"
    const val ControlDisplayVCVJBrightnessFullClose = "ControlDisplayVCVJBrightnessFullClose"
    const val ControlDehumidifierModeMoldPrevent = "ControlDehumidifierModeMoldPrevent"
    const val ControlFanSpeedBreeze = "ControlFanSpeedBreeze"
    const val ControlDisplayBrightnessBright = "ControlDisplayBrightnessBright"
    const val ControlDehumidifierModeSetTargetHumidity = "ControlDehumidifierModeSetTargetHumidity"
    const val ControlCreateCleanProcedure = "ControlCreateCleanProcedure"
    const val ControlDehumidifierModeClothesDry = "ControlDehumidifierModeClothesDry"
    const val ControlDehumidifierWindDirectionStateFront = "ControlDehumidifierWindDirectionStateFront"
    const val ControlIonsOn = "ControlIonsOn"
    const val ControlDehumidifierModeHighEfficiencyInverterOperation = "ControlDehumidifierModeHighEfficiencyInverterOperation"

    /**
     * Keys read from the call's argument map. thingName is read for every method, including the
     * Remove and Edit clean-procedure branches, which never use it.
     */
    const val ParamsThingName = "thingName"
    const val ParamsHumiditySetting = "humiditySetting"
    const val ParamsAutomationId = "automationId"
    const val ParamsTimestamp = "timestamp"
    const val ParamsIsTurnOn = "isTurnOn"

    // Keeps the Flutter result until the control task with this id reports back.
    private fun startControl(taskId: Long, flutterResult: MethodChannel.Result) {
        // Only stores the reply; the observer in initLiveData sends it. The bridge call is this
        // overload's argument and runs first, so the task id exists before the reply is parked.
        flutterResultMap[taskId] = flutterResult
    }

    /**
     * ViewModelProvider(activity) returns the activity-scoped GlobalDeviceControlViewModel.
     * observe(activity) ties the observer to the activity lifecycle: it receives emissions only
     * while the activity is at least started, and it is dropped on destroy. Calling this twice
     * adds a second observer. For the same value, that observer finds the entry already removed
     * and does nothing. LiveData also hands a newly started observer the latest value; if that id
     * was already answered, the lookup comes back empty.
     */
    fun initLiveData(activity: MainActivity) {
        ViewModelProvider(activity).get(GlobalDeviceControlViewModel::class.java)
            .controlLiveData
            .observe(activity) { control ->
                flutterResultMap[control.taskId]?.success(true)
                // Removing after replying means each parked result is answered at most once here.
                // A later emission with the same id finds nothing.
                flutterResultMap.remove(control.taskId)
            }
    }

    /**
     * Entry point for the Flutter channel handler. Each branch either parks flutterResult through
     * the private overload or hands it to an SDK listener. Inside the branches Kotlin resolves
     * startControl to the private overload because the bridge calls yield a Long rather than a
     * MethodCall. A method name with no branch falls through the when without any reply from here.
     */
    fun startControl(call: MethodCall, flutterResult: MethodChannel.Result) {
        // as? checks only that arguments is a Map; key and value types are not checked, so each
        // later cast is where a wrong type surfaces. An argument that is not a map gives null
        // here.
        val params = call.arguments as? Map<String, Any>
        // If arguments are absent or lack thingName, casting null to String throws before any
        // command is sent. Once the cast succeeds, the compiler smart-casts params to non-null,
        // which is why later branches index it without ?.
        val thingName = params?.get(ParamsThingName) as String
        // Dispatch is by exact string equality on the method name.
        when (call.method) {
            // Resetting the filter-notification hours is sent as the OFF value of the clean-filter
            // notification through the bridge. The reply therefore waits for the matching LiveData
            // emission.
            ControlResetCleanFilterNotificationHour -> {
                startControl(
                    UIDeHumidityControlBridge.changeCleanFilterNotification(
                        thingName,
                        DeHumidifierCleanFilterNotification.OFF
                    ),
                    flutterResult
                )
            }

            // Unlike the bridge branches, this writes the CleanFilterNotification attribute into
            // the device's shadow config directly and answers from the listener, so no task id is
            // parked.
            ControlSetCleanFilterEnable -> {
                // Must arrive boxed as Boolean; a missing key or any other type makes the cast
                // throw.
                val isTurnOn = params[ParamsIsTurnOn] as Boolean
                IoTCoreSmartHome.getDeviceController().updateShadowConfig(
                    thingName,
                    BaseNotificationAttribute.CleanFilterNotification,
                    isTurnOn,
                    object : DKAWSListener<DKResult> {
                        // Runs when the shadow update succeeds. The reply is sent straight from
                        // this callback and is the only answer this call gets.
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            // Failure is reported as success(false), not as a channel error, so
                            // Dart receives a plain bool in both outcomes and never sees the
                            // DKResult.
                            flutterResult.success(false)
                        }
                    }
                )
            }

            // Each changeMode branch maps a Flutter name onto a DehumidifierMode value. Several
            // names differ from the enum, so the pairs below are the real mapping.
            ControlDehumidifierModeContinuous -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.Continuous),
                    flutterResult
                )
            }

            // Auto wind direction is a separate on/off setting from the wind-direction state set
            // by changeWindDirection further down.
            ControlAutoWindDirectionOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeAutoWindDirection(
                        thingName,
                        DeHumidifierAutoWindDirection.OFF
                    ),
                    flutterResult
                )
            }

            // The atmosphere light takes one of four values across the branches: Operating,
            // OdorVOC, PM25 or Close.
            ControlDeHumidifierAtmosphereLightOperation -> {
                startControl(
                    UIDeHumidityControlBridge.changeAtmosphereLight(
                        thingName,
                        DeHumidifierAtmosphereLight.Operating
                    ),
                    flutterResult
                )
            }

            // EconomizeComfortable is sent as POWER_SAVING.
            ControlDehumidifierModeEconomizeComfortable -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.POWER_SAVING),
                    flutterResult
                )
            }

            // Two brightness families share the changeDisplayBrightness name. These branches pass
            // DeHumidifierDisplayBrightness values (Dark, Close, FullClose, Light), while the VCVJ
            // branches pass DehumidifierVCVJDisplayBrightness values.
            ControlDisplayBrightnessDark -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DeHumidifierDisplayBrightness.Dark
                    ),
                    flutterResult
                )
            }

            ControlKeypadLockOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeKeypad(thingName, DeHumidifierKeypad.OFF),
                    flutterResult
                )
            }

            // Mildew-proof is an on/off switch, separate from the MoldPrevent operating mode.
            ControlMildewProofOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeMildewProof(
                        thingName,
                        DeHumidifierMildewProof.ON
                    ),
                    flutterResult
                )
            }

            // Power has its own bridge calls taking only the thing name; turnOff is the
            // counterpart.
            ControlPowerOn -> {
                startControl(UIDeHumidityControlBridge.turnOn(thingName), flutterResult)
            }

            // AirPurify is sent as AIR_PURIFICATION.
            ControlDehumidifierModeAirPurify -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.AIR_PURIFICATION
                    ),
                    flutterResult
                )
            }

            ControlHumiditySetting -> {
                // Must arrive boxed as Int, and it is passed on with no range check here; for
                // example, 55 reaches changeHumidity as 55.
                val humiditySetting = params[ParamsHumiditySetting] as Int
                startControl(
                    UIDeHumidityControlBridge.changeHumidity(thingName, humiditySetting),
                    flutterResult
                )
            }

            // The Flutter name says freeze clean, but the command is the generic clean switch, Off
            // here and On further down.
            ControlFreezeCleanSwitchOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeCleanSwitch(
                        thingName,
                        DeHumidifierCleanSwitch.Off
                    ),
                    flutterResult
                )
            }

            // Off maps to Close, whereas AllOff below maps to FullClose.
            ControlDisplayBrightnessOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DeHumidifierDisplayBrightness.Close
                    ),
                    flutterResult
                )
            }

            ControlDehumidifierModeAirSupply -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.AirSupply),
                    flutterResult
                )
            }

            // UltraSilentDehumidification is sent as QUIET_AND_GOOD_SLEEP.
            ControlDehumidifierModeUltraSilentDehumidification -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.QUIET_AND_GOOD_SLEEP
                    ),
                    flutterResult
                )
            }

            // The Saa control tone is a setting separate from the plain control tone switched by
            // changeControlTone.
            ControlSaaControlToneOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeSaaControlTone(
                        thingName,
                        DeHumidifierSaaControlTone.OFF
                    ),
                    flutterResult
                )
            }

            ControlAutoWindDirectionOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeAutoWindDirection(
                        thingName,
                        DeHumidifierAutoWindDirection.ON
                    ),
                    flutterResult
                )
            }

            // HumanComfort keeps the same name in the enum.
            ControlDehumidifierModeHumanComfort -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.HumanComfort
                    ),
                    flutterResult
                )
            }

            ControlDeHumidifierAtmosphereLightVOC -> {
                startControl(
                    UIDeHumidityControlBridge.changeAtmosphereLight(
                        thingName,
                        DeHumidifierAtmosphereLight.OdorVOC
                    ),
                    flutterResult
                )
            }

            // GentleFrontAirFlow is sent as SOFT_TOUCH_AND_FRONT_AIRFLOW.
            ControlDehumidifierModeGentleFrontAirFlow -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW
                    ),
                    flutterResult
                )
            }

            // Fan speed takes one of five values across the branches: WEAK, AUTO, STRONG, SILENT
            // or BREEZE.
            ControlFanSpeedWeak -> {
                startControl(
                    UIDeHumidityControlBridge.changeFanSpeed(
                        thingName,
                        DehumidifierFanSpeed.WEAK
                    ),
                    flutterResult
                )
            }

            // FullClose from the standard brightness enum, not the VCVJ FullClose.
            ControlDisplayBrightnessAllOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DeHumidifierDisplayBrightness.FullClose
                    ),
                    flutterResult
                )
            }

            ControlMildewProofOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeMildewProof(
                        thingName,
                        DeHumidifierMildewProof.OFF
                    ),
                    flutterResult
                )
            }

            // AUTO here is a DehumidifierMode, unrelated to the fan-speed AUTO below.
            ControlDehumidifierModeAuto -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.AUTO),
                    flutterResult
                )
            }

            ControlFanSpeedAuto -> {
                startControl(
                    UIDeHumidityControlBridge.changeFanSpeed(
                        thingName,
                        DehumidifierFanSpeed.AUTO
                    ),
                    flutterResult
                )
            }

            ControlKeypadLockOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeKeypad(thingName, DeHumidifierKeypad.ON),
                    flutterResult
                )
            }

            // Counterpart of ControlSaaControlToneOff.
            ControlSaaControlToneOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeSaaControlTone(
                        thingName,
                        DeHumidifierSaaControlTone.ON
                    ),
                    flutterResult
                )
            }

            ControlRemoveCleanProcedure -> {
                // Deletion uses the automation id alone, even though thingName was already
                // required above. The id must arrive as a String or the cast throws.
                val automationId = params[ParamsAutomationId] as String
                IoTCoreSmartHome.getAutomationController()
                    .deleteAutomation(automationId, object : DKAWSListener<DKResult> {
                        // As in the other direct SDK branches, the reply comes from the listener
                        // and nothing is parked in flutterResultMap.
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            // A failed delete answers false instead of raising a channel error.
                            flutterResult.success(false)
                        }
                    })
            }

            // The wind-direction state is chosen from Fix, AUTO or FRONT across three branches.
            ControlDehumidifierWindDirectionStateFixed -> {
                startControl(
                    UIDeHumidityControlBridge.changeWindDirection(
                        thingName,
                        DeHumidifierWindDirection.Fix
                    ),
                    flutterResult
                )
            }

            ControlDeHumidifierAtmosphereLightPM25 -> {
                startControl(
                    UIDeHumidityControlBridge.changeAtmosphereLight(
                        thingName,
                        DeHumidifierAtmosphereLight.PM25
                    ),
                    flutterResult
                )
            }

            // VCVJ brightness values are PanelLight, NightLight, FullLight and FullClose.
            ControlDisplayVCVJBrightnessPanelBright -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DehumidifierVCVJDisplayBrightness.PanelLight
                    ),
                    flutterResult
                )
            }

            // Counterpart of ControlFreezeCleanSwitchOff, setting the clean switch On.
            ControlFreezeCleanSwitchOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeCleanSwitch(
                        thingName,
                        DeHumidifierCleanSwitch.On
                    ),
                    flutterResult
                )
            }

            ControlFanSpeedStrong -> {
                startControl(
                    UIDeHumidityControlBridge.changeFanSpeed(
                        thingName,
                        DehumidifierFanSpeed.STRONG
                    ),
                    flutterResult
                )
            }

            ControlEditCleanProcedure -> {
                val automationId = params[ParamsAutomationId] as String
                // The cast accepts only a boxed Int; any other boxed number type throws
                // ClassCastException. The value is widened with toLong for the SDK.
                val timestamp = params[ParamsTimestamp] as Int
                // Editing targets the existing automation by id; the device name is not passed to
                // the SDK.
                IoTCoreSmartHome.getAutomationController()
                    .editeCleanProcedure(
                        automationId,
                        timestamp.toLong(),
                        object : DKAWSListener<DKResult> {
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                flutterResult.success(true)
                            }

                            // Failure again maps to false, so the Dart caller learns only whether
                            // the edit went through.
                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                flutterResult.success(false)
                            }
                        }
                    )
            }

            // The plain control tone, switched ON in a later branch.
            ControlControlToneOff -> {
                startControl(
                    UIDeHumidityControlBridge.changeControlTone(
                        thingName,
                        DeHumidifierControlTone.OFF
                    ),
                    flutterResult
                )
            }

            ControlPowerOff -> {
                startControl(UIDeHumidityControlBridge.turnOff(thingName), flutterResult)
            }

            // AUTO here is a DeHumidifierWindDirection value, distinct from the
            // auto-wind-direction on/off setting.
            ControlDehumidifierWindDirectionStateAuto -> {
                startControl(
                    UIDeHumidityControlBridge.changeWindDirection(
                        thingName,
                        DeHumidifierWindDirection.AUTO
                    ),
                    flutterResult
                )
            }

            // LowHumidity is sent as LOW_HUMIDITY_DRY.
            ControlDehumidifierModeLowHumidity -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.LOW_HUMIDITY_DRY
                    ),
                    flutterResult
                )
            }

            // Close turns the atmosphere light off through the same bridge method as its other
            // three values.
            ControlDeHumidifierAtmosphereLightClose -> {
                startControl(
                    UIDeHumidityControlBridge.changeAtmosphereLight(
                        thingName,
                        DeHumidifierAtmosphereLight.Close
                    ),
                    flutterResult
                )
            }

            ControlDisplayVCVJBrightnessNightLight -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DehumidifierVCVJDisplayBrightness.NightLight
                    ),
                    flutterResult
                )
            }

            // ShoeDryingAndClothesWarming is sent as DRY_SHOES_AND_WARM_CLOTHES.
            ControlDehumidifierModeShoeDryingAndClothesWarming -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES
                    ),
                    flutterResult
                )
            }

            ControlControlToneOn -> {
                startControl(
                    UIDeHumidityControlBridge.changeControlTone(
                        thingName,
                        DeHumidifierControlTone.ON
                    ),
                    flutterResult
                )
            }

            ControlFanSpeedSilent -> {
                startControl(
                    UIDeHumidityControlBridge.changeFanSpeed(
                        thingName,
                        DehumidifierFanSpeed.SILENT
                    ),
                    flutterResult
                )
            }

            // Ions are a plain on/off switch; ControlIonsOn is the counterpart.
            ControlIonsOff -> {
                startControl(UIDeHumidityControlBridge.changeIons(thingName, DeHumidifierIons.OFF), flutterResult)
            }

            ControlDisplayVCVJBrightnessFullBright -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DehumidifierVCVJDisplayBrightness.FullLight
                    ),
                    flutterResult
                )
            }

            // This FullClose belongs to the VCVJ enum, unlike the one sent for
            // ControlDisplayBrightnessAllOff.
            ControlDisplayVCVJBrightnessFullClose -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DehumidifierVCVJDisplayBrightness.FullClose
                    ),
                    flutterResult
                )
            }

            // MoldPrevent is sent as ANTI_MOLD_AND_DUST.
            ControlDehumidifierModeMoldPrevent -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.ANTI_MOLD_AND_DUST),
                    flutterResult
                )
            }

            ControlFanSpeedBreeze -> {
                startControl(
                    UIDeHumidityControlBridge.changeFanSpeed(
                        thingName,
                        DehumidifierFanSpeed.BREEZE
                    ),
                    flutterResult
                )
            }

            // Bright maps to Light in the standard brightness enum.
            ControlDisplayBrightnessBright -> {
                startControl(
                    UIDeHumidityControlBridge.changeDisplayBrightness(
                        thingName,
                        DeHumidifierDisplayBrightness.Light
                    ),
                    flutterResult
                )
            }

            // SetTargetHumidity selects CUSTOM_HUMIDITY mode but carries no humidity value. The
            // target itself is sent by ControlHumiditySetting.
            ControlDehumidifierModeSetTargetHumidity -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.CUSTOM_HUMIDITY
                    ),
                    flutterResult
                )
            }

            ControlCreateCleanProcedure -> {
                // Same Int-only rule as in the edit branch; for example, a boxed Int 3600 reaches
                // the SDK as 3600L.
                val timestamp = params[ParamsTimestamp] as Int
                // Creation is keyed by thingName plus the widened timestamp. Flutter gets only
                // true or false back, not the id of the new automation.
                IoTCoreSmartHome.getAutomationController()
                    .createCleanProcedure(thingName, timestamp.toLong(), object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            flutterResult.success(false)
                        }
                    })
            }

            // ClothesDry is sent as FAST_DRY.
            ControlDehumidifierModeClothesDry -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(thingName, DehumidifierMode.FAST_DRY),
                    flutterResult
                )
            }

            ControlDehumidifierWindDirectionStateFront -> {
                startControl(
                    UIDeHumidityControlBridge.changeWindDirection(
                        thingName,
                        DeHumidifierWindDirection.FRONT
                    ),
                    flutterResult
                )
            }

            ControlIonsOn -> {
                startControl(UIDeHumidityControlBridge.changeIons(thingName, DeHumidifierIons.ON), flutterResult)
            }

            // HighEfficiencyInverterOperation is sent as VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE.
            ControlDehumidifierModeHighEfficiencyInverterOperation -> {
                startControl(
                    UIDeHumidityControlBridge.changeMode(
                        thingName,
                        DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE
                    ),
                    flutterResult
                )
            }
        }

    }

}

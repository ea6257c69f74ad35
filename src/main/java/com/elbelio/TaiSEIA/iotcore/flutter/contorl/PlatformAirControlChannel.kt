/*
 * Routes Flutter method-channel calls for air conditioners to device commands. The public
 * startControl reads a thingName and any extra values from the call's argument map, chooses a
 * command by the method name, and hands it to UIAirConControlBridge or to an IoTCoreSmartHome
 * controller. Bridge commands return a Long task id, and the pending Flutter result waits in
 * flutterResultMap under that id. The observer set up by initLiveData answers it true when
 * controlLiveData emits that id. Shadow-config and automation commands answer true or false
 * directly from their SDK listener, and some method names are answered notImplemented at once.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.contorl

import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAirPurifier
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConAntiMoldSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConApparentFeel
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConBusinessFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanProcedureConfig
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConControlTone
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConFanSpeed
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
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.MainActivity
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ConcurrentHashMap

/**
 * As an object, it holds one flutterResultMap and one set of key and method-name constants, shared
 * by every caller in the process.
 */
object PlatformAirControlChannel {

    // flutterResultMap 用於存放等待控制結果回傳的 flutter result
    // key with Long -> TaskId
    // value with flutter result
    val flutterResultMap = ConcurrentHashMap<Long, MethodChannel.Result>()


    // Control param
    const val ParamsIsTurnOn = "isTurnOn"
    /**
     * The public startControl casts this key to String before matching any method. Every call
     * therefore needs it, even one that ends in notImplemented, or the cast throws.
     */
    const val ParamsThingName = "thingName"
    const val ParamsPayload = "payload"
    /**
     * Two methods read this key with different handling. ControlSetFilterElapsedHour writes the
     * value unchanged to the shadow config, while ControlTaiseiaScheduleTimer multiplies it by 60
     * before passing it on.
     */
    const val ParamsHours = "hours"
    /**
     * Cast to Int and passed unchanged to changePowerLimit. No range check is made in this class.
     */
    const val ParamsLimit = "limit"
    /**
     * Holds an Int code that AirConCleanProcedureConfig.fromValue turns into a constant. Only Off
     * and C1 to C6 lead to a command.
     */
    const val ParamsCleanConfig = "cleanConfig"
    /**
     * Holds an Int code that AirConAntiMoldMode.fromValue turns into a constant. Only Mode1 to
     * Mode6 lead to a command, and a code fromValue cannot match sends nothing.
     */
    const val ParamsMode = "mode"
    /**
     * Read as an Int by three methods: ControlTemperatureSetting, ControlTemperatureSettingPrecise
     * and ControlTemperatureAdaptSetting. Each forwards it unconverted to its own bridge call, so
     * any scaling is left to the bridge.
     */
    const val ParamsTemperatureSetting = "temperatureSetting"
    /**
     * Must arrive as an Int for the cast to pass, because Flutter's standard codec hands over
     * values that fit in 32 bits as Integer and larger ones as Long. It is widened to Long only
     * when handed to the automation controller.
     */
    const val ParamsTimestamp = "timestamp"
    /**
     * Identifies an existing automation for the edit and remove branches. Creating a clean
     * procedure is keyed by thingName instead.
     */
    const val ParamsAutomationId = "automationId"

    // Control Method
    const val ControlPowerOn = "ControlPowerOn"
    /**
     * Each constant's value is the exact method name the Dart side sends, compared by string
     * equality in the when of startControl. A value changed here but not on the Dart side makes
     * that call fall through to notImplemented.
     */
    const val ControlPowerOff = "ControlPowerOff"
    /**
     * The five mode names all go through changeMode and differ only in the AirConMode passed:
     * AirCon, DEHUMIDIFY, HEATING, Ventilation and AUTO_CONTROL. None of them reads a value from
     * the arguments.
     */
    const val ControlAirConditionMode = "ControlAirConditionMode"
    const val ControlDehumidificationMode = "ControlDehumidificationMode"
    const val ControlHeaterMode = "ControlHeaterMode"
    const val ControlAirSupplyMode = "ControlAirSupplyMode"
    const val ControlAutoMode = "ControlAutoMode"
    /**
     * Paired On and Off names like these pick the matching On or Off constant of a single status
     * enum and read nothing but thingName.
     */
    const val ControlQuickModeOn = "ControlQuickModeOn"
    const val ControlQuickModeOff = "ControlQuickModeOff"
    const val ControlTemperatureSetting = "ControlTemperatureSetting"
    const val ControlIonOn = "ControlIonOn"
    const val ControlIonOff = "ControlIonOff"
    const val ControlMildewProofOn = "ControlMildewProofOn"
    const val ControlMildewProofOff = "ControlMildewProofOff"
    /**
     * These eight household fan speeds map one-to-one onto AirConFanSpeed constants. For example,
     * Express maps to EXPRESS, Middle to MIDDLE and Silent to SILENT.
     */
    const val ControlFanSpeedExpress = "ControlFanSpeedExpress"
    const val ControlFanSpeedRapid = "ControlFanSpeedRapid"
    const val ControlFanSpeedStrong = "ControlFanSpeedStrong"
    const val ControlFanSpeedWeak = "ControlFanSpeedWeak"
    const val ControlFanSpeedBreeze = "ControlFanSpeedBreeze"
    const val ControlFanSpeedSilent = "ControlFanSpeedSilent"
    const val ControlFanSpeedMiddle = "ControlFanSpeedMiddle"
    const val ControlFanSpeedAuto = "ControlFanSpeedAuto"
    /**
     * Comfortable maps to AirConApparentFeel.COMFORT and Moisturizing to HUMIDIFICATION, both
     * through changeApparentFeel.
     */
    const val ControlApparentFeelComfortable = "ControlApparentFeelComfortable"
    const val ControlApparentFeelMoisturizing = "ControlApparentFeelMoisturizing"
    /**
     * The panel names map to AirConPanel as follows: Bright to Light, Dark to Dark, Off to Close
     * and AllOff to FullClose.
     */
    const val ControlPanelBright = "ControlPanelBright"
    const val ControlPanelDark = "ControlPanelDark"
    const val ControlPanelOff = "ControlPanelOff"
    const val ControlPanelAllOff = "ControlPanelAllOff"
    const val ControlControlToneOn = "ControlControlToneOn"
    const val ControlControlToneOff = "ControlControlToneOff"
    /**
     * The horizontal names map to AirConHorizontalDirection as follows: LeftMost to MostLeft,
     * MiddleLeft to Left, Central to Mid, MiddleRight to Right, RightMost to MostRight and Auto to
     * Auto.
     */
    const val ControlHorizontalWindLeftMost = "ControlHorizontalWindLeftMost"
    const val ControlHorizontalWindMiddleLeft = "ControlHorizontalWindMiddleLeft"
    const val ControlHorizontalWindCentral = "ControlHorizontalWindCentral"
    const val ControlHorizontalWindMiddleRight = "ControlHorizontalWindMiddleRight"
    const val ControlHorizontalWindRightMost = "ControlHorizontalWindRightMost"
    const val ControlHorizontalWindAuto = "ControlHorizontalWindAuto"
    /**
     * The vertical switch uses AirConVerticalDirection Open and Close through
     * changeVerticalDirection. This is separate from the business wind direction levels below,
     * which use another enum and bridge method.
     */
    const val ControlVerticalWindDirectionSwitchOn = "ControlVerticalWindDirectionSwitchOn"
    const val ControlVerticalWindDirectionSwitchOff = "ControlVerticalWindDirectionSwitchOff"
    /**
     * Both keypad lock names are matched, but they are answered notImplemented without sending
     * anything to the device.
     */
    const val ControlKeypadLockOn = "ControlKeypadLockOn"
    const val ControlKeypadLockOff = "ControlKeypadLockOff"
    const val ControlAirPurifierOn = "ControlAirPurifierOn"
    const val ControlAirPurifierOff = "ControlAirPurifierOff"
    /**
     * High, Low and No map to the same-named AirConMoisturizing constants through
     * changeMoisturizing.
     */
    const val ControlAirConMoisturizingHigh = "ControlAirConMoisturizingHigh"
    const val ControlAirConMoisturizingLow = "ControlAirConMoisturizingLow"
    const val ControlAirConMoisturizingNo = "ControlAirConMoisturizingNo"
    /**
     * The business wind directions go to changeVerticalWindDirectionSetting: Auto maps to Auto,
     * and 1 to 7 map to Level1 to Level7.
     */
    const val ControlBusinessWindDirectionAuto = "ControlBusinessWindDirectionAuto"
    const val ControlBusinessWindDirection1 = "ControlBusinessWindDirection1"
    const val ControlBusinessWindDirection2 = "ControlBusinessWindDirection2"
    const val ControlBusinessWindDirection3 = "ControlBusinessWindDirection3"
    const val ControlBusinessWindDirection4 = "ControlBusinessWindDirection4"
    const val ControlBusinessWindDirection5 = "ControlBusinessWindDirection5"
    const val ControlBusinessWindDirection6 = "ControlBusinessWindDirection6"
    const val ControlBusinessWindDirection7 = "ControlBusinessWindDirection7"
    /**
     * The business fan speeds reuse changeFanSpeed but pass AirConBusinessFanSpeed values.
     * Emergency maps to EXPRESS, Fast to RAPID, Strong to Strong, Medium to MIDDLE, Weak to Weak,
     * Micro to Breeze and Auto to AUTO.
     */
    const val ControlBusinessFanSpeedEmergency = "ControlBusinessFanSpeedEmergency"
    const val ControlBusinessFanSpeedFast = "ControlBusinessFanSpeedFast"
    const val ControlBusinessFanSpeedStrong = "ControlBusinessFanSpeedStrong"
    const val ControlBusinessFanSpeedMedium = "ControlBusinessFanSpeedMedium"
    const val ControlBusinessFanSpeedWeak = "ControlBusinessFanSpeedWeak"
    const val ControlBusinessFanSpeedMicro = "ControlBusinessFanSpeedMicro"
    const val ControlBusinessFanSpeedAuto = "ControlBusinessFanSpeedAuto"
    /**
     * This method and ControlSetCleanFilterEnable write a shadow config attribute through the
     * device controller and answer from its listener. They never add an entry to flutterResultMap.
     */
    const val ControlSetFilterElapsedHour = "ControlSetFilterElapsedHour"
    /**
     * The reset counterparts, this one and ControlResetCleanFilterNotificationHour, go through the
     * bridge and the task map instead.
     */
    const val ControlResetFilterElapsedHour = "ControlResetFilterElapsedHour"
    const val ControlSetCleanFilterEnable = "ControlSetCleanFilterEnable"
    const val ControlResetCleanFilterNotificationHour =
        "ControlResetCleanFilterNotificationHour"
    const val ControlPowerLimit = "ControlPowerLimit"
    /**
     * Reads both hours and isTurnOn. The flag chooses between setScheduleOn and setScheduleOff.
     */
    const val ControlTaiseiaScheduleTimer = "ControlTaiseiaScheduleTimer"
    const val ControlOutdoorCleanOn = "ControlOutdoorCleanOn"
    const val ControlOutdoorCleanOff = "ControlOutdoorCleanOff"
    const val ControlAntiMoldSwitchOn = "ControlAntiMoldSwitchOn"
    const val ControlAntiMoldSwitchOff = "ControlAntiMoldSwitchOff"
    const val ControlAntiMoldMode = "ControlAntiMoldMode"
    const val ControlTemperatureSettingPrecise = "ControlTemperatureSettingPrecise"
    /**
     * Freeze clean on and off call startFreezeClean and stopFreezeClean, which take only thingName
     * and no status enum.
     */
    const val ControlFreezeCleanSwitchOn = "ControlFreezeCleanSwitchOn"
    const val ControlFreezeCleanSwitchOff = "ControlFreezeCleanSwitchOff"
    const val ControlTemperatureAdaptSetting = "ControlTemperatureAdaptSetting"
    const val ControlCleanProcedureConfig = "ControlCleanProcedureConfig"
    /**
     * Both sleep mode names are matched, but they are answered notImplemented at once.
     */
    const val ControlSleepModeSwitchOff = "ControlSleepModeSwitchOff"
    const val ControlSleepModeSwitchOn = "ControlSleepModeSwitchOn"
    /**
     * The three clean procedure names go to the automation controller rather than the bridge, and
     * they answer from a listener.
     */
    const val ControlCreateCleanProcedure = "ControlCreateCleanProcedure"
    const val ControlEditCleanProcedure = "ControlEditCleanProcedure"
    const val ControlRemoveCleanProcedure = "ControlRemoveCleanProcedure"
    /**
     * On and Off map to AirConPowerSaving On and Off through changePowerSaving.
     */
    const val ControlPowerSavingOn = "ControlPowerSavingOn"
    const val ControlPowerSavingOff = "ControlPowerSavingOff"

    /**
     * Stores the Flutter result under the task id the bridge just returned. If the same id is
     * stored again, the newer result replaces the older one in the map.
     */
    private fun startControl(taskId: Long, flutterResult: MethodChannel.Result) {
        flutterResultMap[taskId] = flutterResult
    }

    /**
     * Must be called with the activity before control results are expected, because this observer
     * is the only code that answers map entries. ViewModelProvider(activity) gives back the
     * activity-scoped GlobalDeviceControlViewModel, so every caller using the same activity shares
     * one controlLiveData.
     */
    fun initLiveData(activity: MainActivity) {
        val model = ViewModelProvider(activity)
            .get(GlobalDeviceControlViewModel::class.java)

        // Observing with the activity as lifecycle owner delivers values on the main thread only
        // while the activity is at least started. If several values arrive while it is stopped,
        // only the latest one is delivered when it becomes active again. The observer is removed
        // when the activity is destroyed.
        model.controlLiveData.observe(activity) { deviceControl ->
            val result = flutterResultMap[deviceControl.taskId]
            // The ?. skips task ids with no waiting entry, such as ids already answered. Every
            // matched result is answered true, because this observer has no branch that reports
            // false.
            result?.success(true)
            // Removing the entry after answering means that delivering the same taskId again finds
            // nothing. For example, a newly added observer receives the LiveData's current value,
            // and that value then has no effect.
            flutterResultMap.remove(deviceControl.taskId)
        }
    }

    /**
     * Handles one channel call. Depending on the branch, the answer comes later from the
     * initLiveData observer, later from an SDK listener, or at once as notImplemented. A missing
     * argument or one of the wrong type throws from its cast instead.
     */
    fun startControl(
        call: MethodCall,
        flutterResult: MethodChannel.Result
    ) {

        // This cast throws if arguments is null or is not a map, before any method name is
        // compared.
        val args = (call.arguments as Map<*, *>)

        // Even the edit and remove clean procedure branches, which use automationId rather than
        // thingName, need this key to get past the cast.
        val thingName = args[ParamsThingName] as String

        // Most branches call a UIAirConControlBridge method whose Long return value becomes the
        // task id for the private startControl. Because that argument is evaluated first, the id
        // exists before the result is stored. The order of branches does not matter, since all
        // method names differ.
        when (call.method) {
            // Example: a ControlPowerOn call whose bridge call returns 42 stores the result under
            // 42. It is answered true when controlLiveData later emits a control with taskId 42.
            ControlPowerOn -> {
                startControl(UIAirConControlBridge.turnOn(thingName), flutterResult)
            }
            ControlPowerOff -> {
                startControl(UIAirConControlBridge.turnOff(thingName), flutterResult)
            }
            // The mode branches read no value from the arguments, because the method name alone
            // fixes the target mode.
            ControlAirConditionMode -> {
                startControl(
                    UIAirConControlBridge.changeMode(
                        thingName, AirConMode.AirCon
                    ), flutterResult
                )
            }
            ControlDehumidificationMode -> {
                startControl(
                    UIAirConControlBridge.changeMode(
                        thingName, AirConMode.DEHUMIDIFY
                    ), flutterResult
                )
            }
            ControlHeaterMode -> {
                startControl(
                    UIAirConControlBridge.changeMode(
                        thingName, AirConMode.HEATING
                    ), flutterResult
                )
            }
            ControlAirSupplyMode -> {
                startControl(
                    UIAirConControlBridge.changeMode(
                        thingName, AirConMode.Ventilation
                    ), flutterResult
                )
            }
            ControlAutoMode -> {
                startControl(
                    UIAirConControlBridge.changeMode(
                        thingName, AirConMode.AUTO_CONTROL
                    ), flutterResult
                )
            }
            ControlQuickModeOn -> {
                startControl(
                    UIAirConControlBridge.changeQuickMode(
                        thingName, AirConQuickMode.On
                    ), flutterResult
                )
            }
            ControlQuickModeOff -> {
                startControl(
                    UIAirConControlBridge.changeQuickMode(
                        thingName, AirConQuickMode.Off
                    ), flutterResult
                )
            }
            // The Int is passed to changeTemperature as received. A value sent from Dart as a
            // double arrives as a Double and fails this cast.
            ControlTemperatureSetting -> {
                val temperature = args[ParamsTemperatureSetting] as Int
                startControl(
                    UIAirConControlBridge.changeTemperature(
                        thingName, temperature
                    ), flutterResult
                )
            }
            ControlIonOn -> {
                startControl(UIAirConControlBridge.changeIon(thingName, AirConIon.On), flutterResult)
            }
            ControlIonOff -> {
                startControl(
                    UIAirConControlBridge.changeIon(
                        thingName, AirConIon.Off
                    ), flutterResult
                )
            }
            // changeMildProof receives AirConMildewProof On or Off, and nothing else is read from
            // the arguments.
            ControlMildewProofOn -> {
                startControl(
                    UIAirConControlBridge.changeMildProof(
                        thingName, AirConMildewProof.On
                    ), flutterResult
                )
            }
            ControlMildewProofOff -> {
                startControl(
                    UIAirConControlBridge.changeMildProof(
                        thingName, AirConMildewProof.Off
                    ), flutterResult
                )
            }
            // Each fan speed branch sends one fixed AirConFanSpeed through changeFanSpeed and
            // stores the returned id like the other bridge commands.
            ControlFanSpeedExpress -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.EXPRESS
                    ), flutterResult
                )
            }
            ControlFanSpeedRapid -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.RAPID
                    ), flutterResult
                )
            }
            ControlFanSpeedStrong -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.Strong
                    ), flutterResult
                )
            }
            ControlFanSpeedWeak -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.Weak
                    ), flutterResult
                )
            }
            ControlFanSpeedBreeze -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.Breeze
                    ), flutterResult
                )
            }
            ControlFanSpeedSilent -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.SILENT
                    ), flutterResult
                )
            }
            ControlFanSpeedMiddle -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.MIDDLE
                    ), flutterResult
                )
            }
            ControlFanSpeedAuto -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConFanSpeed.AUTO
                    ), flutterResult
                )
            }
            // The apparent feel branches send one fixed AirConApparentFeel and take no extra
            // value.
            ControlApparentFeelComfortable -> {
                startControl(
                    UIAirConControlBridge.changeApparentFeel(
                        thingName, AirConApparentFeel.COMFORT
                    ), flutterResult
                )
            }
            ControlApparentFeelMoisturizing -> {
                startControl(
                    UIAirConControlBridge.changeApparentFeel(
                        thingName, AirConApparentFeel.HUMIDIFICATION
                    ), flutterResult
                )
            }
            ControlPanelBright -> {
                startControl(
                    UIAirConControlBridge.changePanel(thingName, AirConPanel.Light),
                    flutterResult
                )
            }
            ControlPanelDark -> {
                startControl(
                    UIAirConControlBridge.changePanel(thingName, AirConPanel.Dark),
                    flutterResult
                )
            }
            ControlPanelOff -> {
                startControl(
                    UIAirConControlBridge.changePanel(thingName, AirConPanel.Close),
                    flutterResult
                )
            }
            // ControlPanelAllOff sends FullClose, which is a separate AirConPanel value from the
            // Close sent by ControlPanelOff.
            ControlPanelAllOff -> {
                startControl(
                    UIAirConControlBridge.changePanel(thingName, AirConPanel.FullClose),
                    flutterResult
                )
            }
            ControlControlToneOn -> {
                startControl(
                    UIAirConControlBridge.changeControlTone(
                        thingName, AirConControlTone.On
                    ), flutterResult
                )
            }
            ControlControlToneOff -> {
                startControl(
                    UIAirConControlBridge.changeControlTone(
                        thingName, AirConControlTone.Off
                    ), flutterResult
                )
            }
            // Each horizontal direction branch sends one fixed AirConHorizontalDirection through
            // changeHorizontalDirection.
            ControlHorizontalWindLeftMost -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.MostLeft
                    ), flutterResult
                )
            }
            ControlHorizontalWindMiddleLeft -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.Left
                    ), flutterResult
                )
            }
            ControlHorizontalWindCentral -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.Mid
                    ), flutterResult
                )
            }
            ControlHorizontalWindMiddleRight -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.Right
                    ), flutterResult
                )
            }
            ControlHorizontalWindRightMost -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.MostRight
                    ), flutterResult
                )
            }
            ControlHorizontalWindAuto -> {
                startControl(
                    UIAirConControlBridge.changeHorizontalDirection(
                        thingName, AirConHorizontalDirection.Auto
                    ), flutterResult
                )
            }
            // Switch on sends Open and switch off sends Close. No direction level is involved.
            ControlVerticalWindDirectionSwitchOn -> {
                startControl(
                    UIAirConControlBridge.changeVerticalDirection(
                        thingName, AirConVerticalDirection.Open
                    ), flutterResult
                )
            }
            ControlVerticalWindDirectionSwitchOff -> {
                startControl(
                    UIAirConControlBridge.changeVerticalDirection(
                        thingName, AirConVerticalDirection.Close
                    ), flutterResult
                )
            }
            // Answered at once without contacting the device. No task id exists, so nothing is
            // added to the map.
            ControlKeypadLockOn -> {
                flutterResult.notImplemented()
            }
            ControlKeypadLockOff -> {
                flutterResult.notImplemented()
            }
            // On and Off map to AirConAirPurifier On and Off through changeAirConAirPurifier.
            ControlAirPurifierOn -> {
                startControl(
                    UIAirConControlBridge.changeAirConAirPurifier(
                        thingName, AirConAirPurifier.On
                    ), flutterResult
                )
            }
            ControlAirPurifierOff -> {
                startControl(
                    UIAirConControlBridge.changeAirConAirPurifier(
                        thingName, AirConAirPurifier.Off
                    ), flutterResult
                )
            }
            // The three moisturizing branches differ only in the AirConMoisturizing value passed.
            ControlAirConMoisturizingHigh -> {
                startControl(
                    UIAirConControlBridge.changeMoisturizing(
                        thingName, AirConMoisturizing.High
                    ), flutterResult
                )
            }
            ControlAirConMoisturizingLow -> {
                startControl(
                    UIAirConControlBridge.changeMoisturizing(
                        thingName, AirConMoisturizing.Low
                    ), flutterResult
                )
            }
            ControlAirConMoisturizingNo -> {
                startControl(
                    UIAirConControlBridge.changeMoisturizing(
                        thingName, AirConMoisturizing.No
                    ), flutterResult
                )
            }
            // Business direction 1 sends Level1. The branches for 2 to 7 follow the same pattern
            // with Level2 to Level7.
            ControlBusinessWindDirection1 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level1
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection2 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level2
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection3 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level3
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection4 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level4
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection5 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level5
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection6 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level6
                    ), flutterResult
                )
            }
            ControlBusinessWindDirection7 -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Level7
                    ), flutterResult
                )
            }
            // Auto is listed after the numbered levels. Because each when branch matches one
            // distinct string, this order has no effect on dispatch.
            ControlBusinessWindDirectionAuto -> {
                startControl(
                    UIAirConControlBridge.changeVerticalWindDirectionSetting(
                        thingName, AirConVerticalWindDirectionSetting.Auto
                    ), flutterResult
                )
            }
            // Here changeFanSpeed receives an AirConBusinessFanSpeed rather than an
            // AirConFanSpeed. Emergency maps to that enum's EXPRESS.
            ControlBusinessFanSpeedEmergency -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.EXPRESS
                    ), flutterResult
                )
            }
            ControlBusinessFanSpeedFast -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.RAPID
                    ), flutterResult
                )
            }
            ControlBusinessFanSpeedStrong -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.Strong
                    ), flutterResult
                )
            }
            // The business Medium name maps to AirConBusinessFanSpeed.MIDDLE.
            ControlBusinessFanSpeedMedium -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.MIDDLE
                    ), flutterResult
                )
            }
            ControlBusinessFanSpeedWeak -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.Weak
                    ), flutterResult
                )
            }
            // The business Micro name maps to AirConBusinessFanSpeed.Breeze.
            ControlBusinessFanSpeedMicro -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.Breeze
                    ), flutterResult
                )
            }
            ControlBusinessFanSpeedAuto -> {
                startControl(
                    UIAirConControlBridge.changeFanSpeed(
                        thingName, AirConBusinessFanSpeed.AUTO
                    ), flutterResult
                )
            }
            // Writes the hour count straight to the FilterElapsedHour shadow attribute. A failed
            // write is reported as success(false) rather than as a channel error, so the Dart side
            // has to check the boolean.
            ControlSetFilterElapsedHour -> {
                val hours = (args[ParamsHours] as Int)
                IoTCoreSmartHome.getDeviceController()
                    .updateShadowConfig(
                        thingName,
                        BaseNotificationAttribute.FilterElapsedHour,
                        hours,
                        object : DKAWSListener<DKResult> {
                            // super.onSuccess runs the listener's default handling before Flutter
                            // is answered true.
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                flutterResult.success(true)
                            }

                            // super.onFailed runs the default failure handling first, then Flutter
                            // receives false through success.
                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                flutterResult.success(false)
                            }
                        })
            }
            // Unlike setting the hours, resetting them goes through the bridge, and its result
            // waits in the task map for the observer.
            ControlResetFilterElapsedHour -> {
                startControl(
                    UIAirConControlBridge.resetFilterElapsedHour(thingName),
                    flutterResult
                )
            }
            // The Boolean is written to the CleanFilterNotification shadow attribute. The answer,
            // true or false, comes from the listener, as with the filter hours.
            ControlSetCleanFilterEnable -> {
                val isTurnOn = args[ParamsIsTurnOn] as Boolean
                IoTCoreSmartHome.getDeviceController().updateShadowConfig(
                    thingName,
                    BaseNotificationAttribute.CleanFilterNotification,
                    isTurnOn,
                    object : DKAWSListener<DKResult> {
                        // Answers true directly. No task id or map entry is involved in this
                        // branch.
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
            // resetFilterClean takes only thingName, and its answer comes later through the
            // observer.
            ControlResetCleanFilterNotificationHour -> {
                startControl(
                    UIAirConControlBridge.resetFilterClean(thingName),
                    flutterResult
                )
            }
            // The Int limit is passed to changePowerLimit unchanged.
            ControlPowerLimit -> {
                val limit = (args[ParamsLimit] as Int)
                startControl(
                    UIAirConControlBridge.changePowerLimit(
                        thingName,
                        limit
                    ), flutterResult
                )
            }
            // The hours value is multiplied by 60 before use, so 2 becomes 120, even though the
            // variable keeps the name hours.
            ControlTaiseiaScheduleTimer -> {
                val hours = (args[ParamsHours] as Int) * 60
                val isTurnOn = (args[ParamsIsTurnOn] as Boolean)
                // True calls setScheduleOn and false calls setScheduleOff. Both receive the same
                // multiplied value and store their task id the same way.
                if (isTurnOn) {
                    startControl(
                        UIAirConControlBridge.setScheduleOn(
                            thingName,
                            hours
                        ), flutterResult
                    )

                } else {
                    startControl(
                        UIAirConControlBridge.setScheduleOff(
                            thingName,
                            hours
                        ), flutterResult
                    )
                }
            }
            // On and Off map to AirConOutdoorCleanSwitch On and Off through
            // changeOutDoorCleanSwitch.
            ControlOutdoorCleanOn -> {
                startControl(
                    UIAirConControlBridge.changeOutDoorCleanSwitch(
                        thingName, AirConOutdoorCleanSwitch.On
                    ), flutterResult
                )
            }
            ControlOutdoorCleanOff -> {
                startControl(
                    UIAirConControlBridge.changeOutDoorCleanSwitch(
                        thingName, AirConOutdoorCleanSwitch.Off
                    ), flutterResult
                )
            }
            // This enum uses the upper-case constants ON and OFF, unlike the other switches in
            // this class.
            ControlAntiMoldSwitchOn -> {
                startControl(
                    UIAirConControlBridge.changeAntiMoldSwitch(thingName, AirConAntiMoldSwitch.ON),
                    flutterResult
                )
            }
            ControlAntiMoldSwitchOff -> {
                startControl(
                    UIAirConControlBridge.changeAntiMoldSwitch(thingName, AirConAntiMoldSwitch.OFF),
                    flutterResult
                )
            }
            // fromValue converts the Int code. Each of Mode1 to Mode6 is forwarded as the same
            // constant, so this when only filters which codes are sent.
            ControlAntiMoldMode -> {
                when (AirConAntiMoldMode.fromValue(args[ParamsMode] as Int)) {
                    AirConAntiMoldMode.Mode1 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode1
                            ), flutterResult
                        )
                    }
                    AirConAntiMoldMode.Mode2 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode2
                            ), flutterResult
                        )
                    }
                    AirConAntiMoldMode.Mode3 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode3
                            ), flutterResult
                        )
                    }
                    AirConAntiMoldMode.Mode4 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode4
                            ), flutterResult
                        )
                    }
                    AirConAntiMoldMode.Mode5 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode5
                            ), flutterResult
                        )
                    }
                    AirConAntiMoldMode.Mode6 -> {
                        startControl(
                            UIAirConControlBridge.changeAntiMoldMode(
                                thingName, AirConAntiMoldMode.Mode6
                            ), flutterResult
                        )
                    }
                    // A code that fromValue cannot match sends no command and adds no entry to the
                    // map.
                    null -> {
                        // Do nothing
                    }
                }
            }
            // The Int goes to changeTemperatureSettingPrecise unconverted. This method shares the
            // temperatureSetting key with the other two temperature methods.
            ControlTemperatureSettingPrecise -> {
                val temperature = (args[ParamsTemperatureSetting] as Int)
                startControl(
                    UIAirConControlBridge.changeTemperatureSettingPrecise(
                        thingName,
                        temperature
                    ), flutterResult
                )
            }
            // Freeze clean on and off need only thingName, and their results wait in the task map.
            ControlFreezeCleanSwitchOn -> {
                startControl(
                    UIAirConControlBridge.startFreezeClean(thingName),
                    flutterResult
                )
            }
            ControlFreezeCleanSwitchOff -> {
                startControl(
                    UIAirConControlBridge.stopFreezeClean(thingName),
                    flutterResult
                )
            }
            // The adapt setting reads the same temperatureSetting key and forwards the Int as
            // received.
            ControlTemperatureAdaptSetting -> {
                val temperatureSetting = (args[ParamsTemperatureSetting] as Int)

                startControl(
                    UIAirConControlBridge.changeTemperatureAdaptSetting(
                        thingName,
                        temperatureSetting
                    ), flutterResult
                )
            }
            // Creates the automation for thingName, with the Int timestamp widened to Long, so
            // 1000 becomes 1000L. The answer comes from the listener, not from the task map.
            ControlCreateCleanProcedure -> {
                val timestamp = (args[ParamsTimestamp] as Int)
                IoTCoreSmartHome.getAutomationController()
                    .createCleanProcedure(
                        thingName,
                        timestamp.toLong(),
                        object : DKAWSListener<DKResult> {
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
            // The edit is addressed by automationId rather than thingName and calls
            // editeCleanProcedure with the widened timestamp.
            ControlEditCleanProcedure -> {
                val automationId = (args[ParamsAutomationId] as String)
                val timestamp = (args[ParamsTimestamp] as Int)
                IoTCoreSmartHome.getAutomationController()
                    .editeCleanProcedure(
                        automationId,
                        timestamp.toLong(),
                        object : DKAWSListener<DKResult> {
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
            // Removal calls deleteAutomation with only the automationId. No timestamp is read.
            ControlRemoveCleanProcedure -> {
                val automationId = (args[ParamsAutomationId] as String)
                IoTCoreSmartHome.getAutomationController()
                    .deleteAutomation(
                        automationId,
                        object : DKAWSListener<DKResult> {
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
            // fromValue converts the cleanConfig code. Off and C1 to C6 are each forwarded as the
            // same constant, and any other result reaches the else branch below, which sends
            // nothing.
            ControlCleanProcedureConfig -> {
                when (AirConCleanProcedureConfig.fromValue(args[ParamsCleanConfig] as Int)) {
                    AirConCleanProcedureConfig.Off -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.Off
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C1 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C1
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C2 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C2
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C3 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C3
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C4 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C4
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C5 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C5
                            ), flutterResult
                        )
                    }

                    AirConCleanProcedureConfig.C6 -> {
                        startControl(
                            UIAirConControlBridge.changeCleanProcedureConfig(
                                thingName, AirConCleanProcedureConfig.C6
                            ), flutterResult
                        )
                    }


                    else -> {
                        // Do nothing
                    }
                }
            }
            // Both sleep mode branches answer notImplemented at once and send nothing.
            ControlSleepModeSwitchOff -> {
                flutterResult.notImplemented()
            }
            ControlSleepModeSwitchOn -> {
                flutterResult.notImplemented()
            }
            // Power saving on and off store the bridge's task id like the other toggles.
            ControlPowerSavingOn -> {
                startControl(
                    UIAirConControlBridge.changePowerSaving(
                        thingName, AirConPowerSaving.On
                    ), flutterResult
                )
            }
            ControlPowerSavingOff -> {
                startControl(
                    UIAirConControlBridge.changePowerSaving(
                        thingName, AirConPowerSaving.Off
                    ), flutterResult
                )
            }
            else -> {
                // Any method name not matched above is answered notImplemented. Because thingName
                // was already cast before matching, such a call still has to carry it.
                flutterResult.notImplemented()
            }
        }
    }

}

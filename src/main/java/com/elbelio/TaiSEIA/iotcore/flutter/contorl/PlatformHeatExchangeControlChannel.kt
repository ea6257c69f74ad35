/*
 * Carries Flutter method-channel calls for a heat exchange device into native control calls.
 * startControl(call, result) reads the thing name from the call's argument map and switches on the
 * method name. Most branches send a command through UIHeatExchangeControlBridge, which returns a
 * task id, and park the Flutter result in flutterResultMap under that id. initLiveData must be
 * registered first: when GlobalDeviceControlViewModel's controlLiveData emits a task id, the
 * matching result is answered with true and dropped. The three filter-notification toggles skip
 * the map and answer straight from an updateShadowConfig listener with true or false.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.contorl

import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePreHeatCool
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.MainActivity
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * A singleton, so a single flutterResultMap holds the pending replies of every channel call,
 * whichever activity observes them.
 */
object PlatformHeatExchangeControlChannel {
    // Pending Flutter results keyed by control task id, answered when the control live data reports the task
    internal val flutterResultMap = ConcurrentHashMap<Long, MethodChannel.Result>()

    /**
     * Stores the reply under the bridge's task id; a second call with the same id replaces the
     * earlier result, and that earlier result is then not reachable from the map.
     */
    private fun startControl(taskId: Long, flutterResult: MethodChannel.Result) {
        flutterResultMap[taskId] = flutterResult
    }

    /**
     * The observer is bound to the activity's lifecycle, so replies are only delivered while it is
     * at least started, and results wait in the map until their task id is emitted.
     */
    fun initLiveData(activity: MainActivity) {
        // ViewModelProvider(activity) yields the activity-scoped view model, the same instance any
        // other code using that activity gets, so task ids from the bridge and from this live data
        // meet here.
        ViewModelProvider(activity).get(GlobalDeviceControlViewModel::class.java).controlLiveData.observe(activity) { data ->
            flutterResultMap[data.taskId]?.success(true)
            // Removing after replying keeps each Result answered at most once; a repeated emission
            // for the same id, or one for an id started elsewhere, finds nothing and is ignored.
            flutterResultMap.remove(data.taskId)
        }
    }

    fun startControl(call: MethodCall, flutterResult: MethodChannel.Result) {
        // An argument that is not a map leaves params null, and the cast on the next line then
        // throws before any branch runs.
        val params = call.arguments as? Map<String, Any?>
        // thingName is required by every branch; a missing or non-string value throws here.
        val thingName = params?.get(ParamsThingName) as String
        // A method name matching no branch falls through, and flutterResult is not called.
        when (call.method) {
            // Mode names map to HeatExchangeMode values, for example ControlAirSupplyMode sends
            // Ventilation and ControlHeaterMode sends HEATING.
            ControlAirConditionMode -> startControl(UIHeatExchangeControlBridge.changeMode(thingName, HeatExchangeMode.AirCon), flutterResult)
            ControlHeaterMode -> startControl(UIHeatExchangeControlBridge.changeMode(thingName, HeatExchangeMode.HEATING), flutterResult)
            ControlDehumidificationMode -> startControl(UIHeatExchangeControlBridge.changeMode(thingName, HeatExchangeMode.DEHUMIDIFY), flutterResult)
            ControlAirSupplyMode -> startControl(UIHeatExchangeControlBridge.changeMode(thingName, HeatExchangeMode.Ventilation), flutterResult)
            ControlAutoMode -> startControl(UIHeatExchangeControlBridge.changeMode(thingName, HeatExchangeMode.AUTO_CONTROL), flutterResult)
            ControlPowerOn -> startControl(UIHeatExchangeControlBridge.turnOn(thingName), flutterResult)
            ControlPowerOff -> startControl(UIHeatExchangeControlBridge.turnOff(thingName), flutterResult)
            ControlTemperatureSetting -> {
                // temperatureSetting must arrive as an Int; any other type, or a missing key,
                // throws at this cast.
                val temp = params!![ParamsTemperatureSetting] as Int
                startControl(UIHeatExchangeControlBridge.changeTemperature(thingName, temp), flutterResult)
            }
            // The 30 and 60 minute calls send Min30 and Min60, and the off call sends No.
            ControlHeatExchangePreHeatCool30Min -> startControl(UIHeatExchangeControlBridge.changePreHeatCool(thingName, HeatExchangePreHeatCool.Min30), flutterResult)
            ControlHeatExchangePreHeatCool60Min -> startControl(UIHeatExchangeControlBridge.changePreHeatCool(thingName, HeatExchangePreHeatCool.Min60), flutterResult)
            ControlHeatExchangePreHeatCoolOff -> startControl(UIHeatExchangeControlBridge.changePreHeatCool(thingName, HeatExchangePreHeatCool.No), flutterResult)
            // Fan names do not match the enum one to one: Strong sends STRONG, Rapid sends
            // VERY_STRONG and Weak sends WEAK.
            ControlHeatExchangerFanSpeedStrong -> startControl(UIHeatExchangeControlBridge.changeFanSpeed(thingName, HeatExchangeFanSpeed.STRONG), flutterResult)
            ControlHeatExchangerFanSpeedRapid -> startControl(UIHeatExchangeControlBridge.changeFanSpeed(thingName, HeatExchangeFanSpeed.VERY_STRONG), flutterResult)
            ControlHeatExchangerFanSpeedWeak -> startControl(UIHeatExchangeControlBridge.changeFanSpeed(thingName, HeatExchangeFanSpeed.WEAK), flutterResult)

            ControlHeatExchangeBreathModeNormal -> {
                startControl(UIHeatExchangeControlBridge.changeBreathMode(thingName, HeatExchangeBreathMode.Normal), flutterResult)
            }
            ControlHeatExchangeBreathModeHeater -> {
                // The Heater breath call sends FullHeat.
                startControl(UIHeatExchangeControlBridge.changeBreathMode(thingName, HeatExchangeBreathMode.FullHeat), flutterResult)
            }
            ControlHeatExchangeBreathModeAuto -> {
                startControl(UIHeatExchangeControlBridge.changeBreathMode(thingName, HeatExchangeBreathMode.Auto), flutterResult)
            }
            // Writes isTurnOn into the device's shadow config under FrontFilterNotification, so
            // the reply comes from this listener rather than from flutterResultMap.
            ControlSetFrontFilterEnable -> {
                val isTurnOn = params!![ParamsIsTurnOn] as Boolean
                IoTCoreSmartHome.getDeviceController().updateShadowConfig(thingName, BaseNotificationAttribute.FrontFilterNotification, isTurnOn, object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        flutterResult.success(true)
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        // A failure is still reported through success, as false, so the Dart side
                        // always gets a boolean and never an error.
                        flutterResult.success(false)
                    }
                })
            }
            // Same pattern as the front filter branch, writing CleanFilterNotification.
            ControlSetCleanFilterEnable -> {
                val isTurnOn = params!![ParamsIsTurnOn] as Boolean
                IoTCoreSmartHome.getDeviceController().updateShadowConfig(thingName, BaseNotificationAttribute.CleanFilterNotification, isTurnOn, object : DKAWSListener<DKResult> {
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
            // Same pattern again, writing Pm25FilterNotification.
            ControlSetPM25FilterEnable -> {
                val isTurnOn = params!![ParamsIsTurnOn] as Boolean
                IoTCoreSmartHome.getDeviceController().updateShadowConfig(thingName, BaseNotificationAttribute.Pm25FilterNotification, isTurnOn, object : DKAWSListener<DKResult> {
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
            // The reset calls go back through the task map, so Flutter is answered only once the
            // control live data reports the task; the clean filter reset uses resetFilterClean.
            ControlResetFrontFilterNotificationHour -> startControl(UIHeatExchangeControlBridge.resetFrontFilterNotification(thingName), flutterResult)
            ControlResetCleanFilterNotificationHour -> startControl(UIHeatExchangeControlBridge.resetFilterClean(thingName), flutterResult)
            ControlResetPM25NotificationHour -> startControl(UIHeatExchangeControlBridge.resetPm25FilterNotification(thingName), flutterResult)

        }
    }

    /**
     * Method names the Dart side must send on the channel; each string equals its constant's name.
     */
    const val ControlAirConditionMode = "ControlAirConditionMode"
    const val ControlHeaterMode = "ControlHeaterMode"
    const val ControlDehumidificationMode = "ControlDehumidificationMode"
    const val ControlAirSupplyMode = "ControlAirSupplyMode"
    const val ControlAutoMode = "ControlAutoMode"
    const val ControlPowerOn = "ControlPowerOn"
    const val ControlPowerOff = "ControlPowerOff"
    const val ControlTemperatureSetting = "ControlTemperatureSetting"
    const val ControlHeatExchangePreHeatCool30Min = "ControlHeatExchangePreHeatCool30Min"
    const val ControlHeatExchangePreHeatCool60Min = "ControlHeatExchangePreHeatCool60Min"
    const val ControlHeatExchangePreHeatCoolOff = "ControlHeatExchangePreHeatCoolOff"
    const val ControlHeatExchangerFanSpeedStrong = "ControlHeatExchangerFanSpeedStrong"
    const val ControlHeatExchangerFanSpeedRapid = "ControlHeatExchangerFanSpeedRapid"
    const val ControlHeatExchangerFanSpeedWeak = "ControlHeatExchangerFanSpeedWeak"

    const val ControlHeatExchangeBreathModeNormal = "ControlHeatExchangeBreathModeNormal"
    const val ControlHeatExchangeBreathModeHeater = "ControlHeatExchangeBreathModeHeater"
    const val ControlHeatExchangeBreathModeAuto = "ControlHeatExchangeBreathModeAuto"
    const val ControlSetFrontFilterEnable = "ControlSetFrontFilterEnable"
    const val ControlSetCleanFilterEnable = "ControlSetCleanFilterEnable"
    const val ControlSetPM25FilterEnable = "ControlSetPM25FilterEnable"

    const val ControlResetFrontFilterNotificationHour = "ControlResetFrontFilterNotificationHour"
    const val ControlResetCleanFilterNotificationHour = "ControlResetCleanFilterNotificationHour"
    const val ControlResetPM25NotificationHour = "ControlResetPM25NotificationHour"


    /**
     * Keys looked up in the call's argument map.
     */
    const val ParamsThingName = "thingName"
    const val ParamsTemperatureSetting = "temperatureSetting"
    const val ParamsIsTurnOn = "isTurnOn"
}

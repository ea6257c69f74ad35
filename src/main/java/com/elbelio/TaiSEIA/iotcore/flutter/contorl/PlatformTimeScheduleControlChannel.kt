/*
 * Handles Flutter method-channel calls that switch an automation's time schedule on or off, edit
 * it, create it or delete it through the SDK automation controller, and answers Flutter with true
 * or false from the controller's listener callbacks. The on and off paths change an automation
 * already held in the demo or SDK repository map in place, send it as JSON, and put the old values
 * back if the update fails. The edit and create paths build a new automation from a JSON payload
 * through AutomationParser together with the supplied execution parser, then release the view
 * model after success.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.contorl

import android.util.Log
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoAutomationRepository
import com.elbelio.TaiSEIA.iotcore.flutter.parser.AutomationExecutionParser
import com.elbelio.TaiSEIA.iotcore.flutter.parser.AutomationParser
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A stateless singleton; the only state it touches is the automation map borrowed through
 * getAllAutomation.
 */
object PlatformTimeScheduleControlChannel {

    /**
     * Keys read from the call's argument map.
     */
    const val ParamsAutomationId = "automationId"

    const val ParamsThingName = "thingName"
    const val ParamsPayload = "payload"

    /**
     * Values matched against call.method, each selecting one branch of the when in startControl.
     */
    const val ControlEditTimeSchedule = "ControlEditTimeSchedule"
    const val ControlRemoveTimeSchedule = "ControlRemoveTimeSchedule"
    const val ControlCreateTimeSchedule = "ControlCreateTimeSchedule"
    const val ControlTimeScheduleOn = "ControlTimeScheduleOn"
    const val ControlTimeScheduleOff = "ControlTimeScheduleOff"


    /**
     * Only the edit and create branches use automationExecutionParser and dkAutomationViewModel,
     * and only the on and off branches use isDemoMode; the reply to Flutter is always sent later,
     * from a listener callback, except when an on or off lookup misses.
     */
    fun startControl(
        call: MethodCall,
        flutterResult: MethodChannel.Result,
        automationExecutionParser: AutomationExecutionParser?,
        dkAutomationViewModel: DKAutomationViewModel?,
        isDemoMode: Boolean = false
    ) {
        // If the arguments are not a map this becomes null and the following String cast throws,
        // so every method needs a String thingName, even remove, on and off, which only log it.
        val arguments = call.arguments as? Map<*, *>
        val thingName = arguments?.get(ParamsThingName) as String
        Log.e("cacaaaa", "thingName:${thingName}")
        when (call.method) {
            ControlTimeScheduleOn -> {
                val automationId = arguments?.get(ParamsAutomationId) as String
                Log.e("cacaaaa", "enable time automationId:${automationId}")
                // The map lookup returns the cached instance, so the edits below change the stored
                // entry itself; a failed update puts the previous values back.
                val automation = getAllAutomation(isDemoMode)[automationId]
                if (automation == null) {
                    flutterResult.success(false)
                    return
                }
                // Saved before the edits so onFailed can restore them; if condition is null, both
                // saved values are null, nothing is changed, and the unchanged automation is still
                // sent.
                val previousEnable = automation.condition?.enable
                val previousTimestamp = automation.condition?.schedule?.setTimestamp
                automation.condition?.enable = true
                // The current time in seconds, narrowed to Int, marks when the schedule state was
                // set.
                automation.condition?.schedule?.setTimestamp = TimeUtility.getCurrentTimestampInSec().toInt()

                // Gson turns the whole edited object into a JSON string and JSONObject parses it,
                // so the controller receives every field, not just the changed ones.
                IoTCoreSmartHome.getAutomationController().updateAutomation(
                    JSONObject(Gson().toJson(automation)),
                    object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            // Example: enable was false and was set to true, the update fails, and
                            // it goes back to false; a null saved enable is skipped, while the
                            // timestamp is restored even when it was null.
                            previousEnable?.let { automation.condition?.enable = it }
                            automation.condition?.schedule?.setTimestamp = previousTimestamp
                            flutterResult.success(false)
                        }
                    }
                )
            }


            ControlTimeScheduleOff -> {
                val automationId = arguments?.get(ParamsAutomationId) as String
                Log.e("cacaaaa", "disable time automationId:${automationId}")
                // Same lookup and rollback as the on branch, except that enable is set to false.
                val automation = getAllAutomation(isDemoMode)[automationId]
                if (automation == null) {
                    flutterResult.success(false)
                    return
                }
                val previousEnable = automation.condition?.enable
                val previousTimestamp = automation.condition?.schedule?.setTimestamp
                automation.condition?.enable = false
                automation.condition?.schedule?.setTimestamp = TimeUtility.getCurrentTimestampInSec().toInt()

                IoTCoreSmartHome.getAutomationController().updateAutomation(
                    JSONObject(Gson().toJson(automation)),
                    object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            previousEnable?.let { automation.condition?.enable = it }
                            automation.condition?.schedule?.setTimestamp = previousTimestamp
                            flutterResult.success(false)
                        }
                    }
                )
            }

            ControlEditTimeSchedule -> {
                val automationId = arguments?.get(ParamsAutomationId) as String
                val payload = arguments?.get(ParamsPayload)as String
                Log.e("cacaaaa", "edit automationId:${automationId}")
                Log.e("cacaaaa", "edit payload:${payload}")
                // The payload string is parsed into AutomationParser; the automationId from the
                // arguments then overrides any id in the payload, so the update targets the
                // automation Flutter named.
                val parser = Gson().fromJson(payload, AutomationParser::class.java)
                parser.automationId = automationId
                // The execution parser passed in, possibly null, supplies the action part before
                // conversion.
                parser.actionDetail = automationExecutionParser
                val automation = parser.convertToDKAWSAutomation(thingName)

                IoTCoreSmartHome.getAutomationController().updateAutomation(
                    JSONObject(Gson().toJson(automation)),
                    object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            // Dispatchers.Main runs the release on the main thread whatever thread
                            // the SDK calls back on; the true reply below is sent without waiting
                            // for it.
                            CoroutineScope(Dispatchers.Main).launch {
                                dkAutomationViewModel?.release()
                            }
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            flutterResult.success(false)
                        }
                    }
                )
            }

            ControlRemoveTimeSchedule -> {
                val automationId = arguments?.get(ParamsAutomationId) as String
                Log.e("cacaaaa", "remove automationId:${automationId}")

                // Deletes by id alone; this branch does not touch the local automation map.
                IoTCoreSmartHome.getAutomationController().deleteAutomation(automationId, object :
                    DKAWSListener<DKResult> {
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

            ControlCreateTimeSchedule -> {
                // Unlike the edit branch, no automationId is assigned to the parser before
                // conversion.
                val payload = arguments?.get(ParamsPayload)as String
                Log.e("cacaaaa", "payload:${payload}")
                val parser = Gson().fromJson(payload, AutomationParser::class.java)
                parser.actionDetail = automationExecutionParser
                val automation = parser.convertToDKAWSAutomation(thingName)

                IoTCoreSmartHome.getAutomationController().createAutomation(
                    JSONObject(Gson().toJson(automation)),
                    object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            CoroutineScope(Dispatchers.Main).launch {
                                dkAutomationViewModel?.release()
                            }
                            flutterResult.success(true)
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            flutterResult.success(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Picks the demo repository's map when isDemoMode is true and the SDK repository's map
     * otherwise; only the on and off branches call this.
     */
    private fun getAllAutomation(isDemoMode: Boolean): ConcurrentHashMap<String, DKAWSAutomation> {
        return when(isDemoMode) {
            true -> DemoAutomationRepository.allAutomation
            else -> IoTCoreSmartHome.getAutomationRepository().getAllAutomation()
        }
    }

}

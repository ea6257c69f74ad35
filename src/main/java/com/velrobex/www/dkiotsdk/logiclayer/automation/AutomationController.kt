/*
 * Wraps the cloud automation calls of DKIoTClient.automation in one singleton and, after each
 * successful create, update or delete, announces the change over MQTT before handing the result to
 * the caller. Creation from either a raw JSON request or the clean-procedure builder goes through
 * createAutomationResponse, which adds the server-assigned ID to the request before publishing it.
 * Editing a clean procedure reads the cached automation from AutomationRepository, changes its
 * one-shot time and reuses updateAutomation. Failures go straight to the caller's onFailed with no
 * MQTT message.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConCleanSwitch
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DeleteAutomationRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import org.json.JSONObject

/**
 * One shared instance serves both interfaces and keeps no fields of its own, so every call depends
 * only on DKIoTClient and AutomationRepository.
 */
object AutomationController : IAutomationController, ICleanProcedureController {

    override fun createAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        // A null request fails at once with an empty DKResult, and no network call is made.
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        createAutomationResponse(automationRequestData, callback)

    }

    override fun updateAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }
        DKIoTClient.automation.updateAutomation(
            automationRequestData,
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    // The request JSON is published unchanged, so MQTT listeners get the caller's
                    // full update rather than the server's reply.
                    DKIoTClient.getMQTT().publishAutomationUpdate(automationRequestData.toString())
                    callback.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    callback.onFailed(result)
                }
            })
    }

    override fun listAutomation(callback: DKAWSListener<DKResult>) {
        DKIoTClient.automation.listAutomation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun deleteAutomation(automationID: String, callback: DKAWSListener<DKResult>) {
        val data = DeleteAutomationRequestData()
        data.automationID = automationID

        // The request body is DeleteAutomationRequestData serialized by Gson, then reparsed into a
        // JSONObject for the client API.
        DKIoTClient.automation.deleteAutomation(JSONObject(Gson().toJson(data)), object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                // On removal only the ID is published, as {"AutomationID": id}.
                val obj = JSONObject()
                obj.put("AutomationID", automationID)
                DKIoTClient.getMQTT().publishAutomationRemove(obj.toString())
                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun createCleanProcedure(
        thingName: String,
        timestamp: Long,
        callback: DKAWSListener<DKResult>
    ) {
        // Builds one automation named CleanProcedure with condition type NONE, a one-shot schedule
        // at timestamp, and a single execution that turns the clean switch on for the same thing.
        val automation = DKAWSAutomation()
        val condition = DKAWSAutomation.Condition()
        val scheduleOneShot = DKAWSAutomation.Condition.ScheduleOneShot()
        val execution = DKAWSAutomation.Execution()
        val control = DKAWSAutomation.Execution.Control()
        automation.apply {
            this.automationName = "CleanProcedure"
            this.thingName = thingName
        }
        condition.apply {
            this.type = "NONE"
        }
        scheduleOneShot.apply { this.timestamp = timestamp }

        control.apply { this.cleanSwitch = AirConCleanSwitch.On.value }

        execution.apply {
            this.thingName = thingName
            this.control = control
        }

        condition.apply {
            this.scheduleOneShot = scheduleOneShot
        }
        automation.apply {
            this.condition = condition
            this.executions.add(execution)
        }
        // Setting enable after the condition is attached still takes effect, because the
        // automation holds this same object and is serialized only at the end.
        condition.apply {
            this.enable = true
        }

        createAutomationResponse(JSONObject(Gson().toJson(automation)), callback)
    }

    override fun editeCleanProcedure(
        automationID: String,
        timestamp: Long,
        callback: DKAWSListener<DKResult>
    ) {
        // An ID not in the repository gives null here; that null reaches updateAutomation, which
        // fails with an empty DKResult.
        val response = AutomationRepository.getAllAutomation()[automationID] as DKAWSAutomation?
        val newAutomation = response?.copy()
        // Only the one-shot timestamp changes, and the name, thing and executions come from the
        // cached entry.
        newAutomation?.condition?.scheduleOneShot?.timestamp = timestamp
        updateAutomation(newAutomation?.let { JSONObject(Gson().toJson(it)) }, callback)

    }

    private fun createAutomationResponse(
        automationRequestData: JSONObject,
        callback: DKAWSListener<DKResult>
    ) {
        DKIoTClient.automation.createAutomation(
            automationRequestData,
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    // On success result.data is cast to AddAutomationResponse, and its ID is
                    // written into the caller's JSONObject in place. If results or the ID is null,
                    // the stored value is the text "null".
                    val response = result.data as AddAutomationResponse
                    automationRequestData.put(
                        "AutomationID",
                        response.results?.automationID.toString()
                    )
                    // The MQTT add message goes out before the caller's onSuccess runs.
                    DKIoTClient.getMQTT().publishAutomationAdd(automationRequestData.toString())
                    callback.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    callback.onFailed(result)
                }
            })
    }

}

/*
 * Keeps an in-memory map of ESG automations keyed by automation ID string and tells observers
 * about changes. startCollectData seeds the map through the controller's list call. MQTT add,
 * update and remove messages then keep it current, because init registers the object with
 * MQTTManager on first access. Add and update payloads are parsed with Gson, copied through the
 * controller and stored, and observers get a one-entry map holding only the changed automation.
 * Removals and bulk loads trigger a removal notice or a full change notice instead.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository.esg

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.ESGAutomationResults
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.concurrent.ConcurrentHashMap

object ESGAutomationRepository : Observable<ConcurrentHashMap<String, DKAWSESGAutomation>>(),
    IObserver<DKMQTTResponseData> {
    /**
     * MQTT callbacks and the list callback both write here, so the map is concurrent.
     * getAllAutomation hands out this same instance.
     */
    private val currentAutomationHashMap = ConcurrentHashMap<String, DKAWSESGAutomation>()

    init {
        MQTTManager.registerObserverListener(this)
    }

    override fun update(data: DKMQTTResponseData) {
        // Only add, update and remove types are handled; other response types fall through and do
        // nothing.
        try {
            when (data.responseType) {
                MQTTResponseType.AddAutomation -> {
                    addFromMQTT(data)
                }
                MQTTResponseType.UpdateAutomation -> {
                    updateFromMQTT(data)
                }
                MQTTResponseType.RemoveAutomation -> {
                    removeFromMQTT(data)
                }
                else -> {
                }
            }
        } catch (ex: JsonSyntaxException) {
            // Malformed MQTT payloads are ignored
        }

    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }


    fun getAllAutomation(): ConcurrentHashMap<String, DKAWSESGAutomation> {
        return currentAutomationHashMap
    }

    fun startCollectData() {
        IoTCoreSmartHome.getESGAutomationController().listAutomation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                (result.data as List<DKAWSESGAutomation>).forEach {
                    currentAutomationHashMap[it.automationID.toString()] = it
                }
                notifyAllDataChanged()
            }
        })
    }

    fun clear() {
        currentAutomationHashMap.clear()
        notifyAllDataChanged()
    }


    private fun addFromMQTT(data: DKMQTTResponseData) {
        val automationResults = Gson().fromJson(data.response, ESGAutomationResults::class.java)
        // Payloads without executions.peripheralExecution are dropped without touching the map or
        // notifying observers.
        if (automationResults != null) {
            val execution = automationResults.executions
            if (execution?.peripheralExecution != null) {
                val copyAutomation =
                    IoTCoreSmartHome.getESGAutomationController().copyAutomation(automationResults)
                this.currentAutomationHashMap[copyAutomation.automationID.toString()] =
                    copyAutomation
                val automationHashMap =
                    ConcurrentHashMap<String, DKAWSESGAutomation>()
                automationHashMap[copyAutomation.automationID.toString()] = copyAutomation
                this.notifyDataChanged(automationHashMap)
            }
        }
    }

    private fun removeFromMQTT(data: DKMQTTResponseData) {
        val groupResponse = Gson().fromJson(data.response, ESGAutomationResults::class.java)
        // If the payload or its ID is null, nothing is removed, yet observers still get a removal
        // for the string "null" and a full change notice.
        groupResponse?.automationID?.let { currentAutomationHashMap.remove(it) }
        notifyDataRemoved(groupResponse?.automationID.toString())
        notifyAllDataChanged()
    }

    /**
     * Follows the same path as addFromMQTT: an update replaces the stored entry under its ID, so
     * add and update differ only by message type.
     */
    private fun updateFromMQTT(data: DKMQTTResponseData) {
        val groupResponse = Gson().fromJson(data.response, ESGAutomationResults::class.java)
        if (groupResponse != null) {
            val execution = groupResponse.executions
            if (execution?.peripheralExecution != null) {
                val copyAutomation = IoTCoreSmartHome.getESGAutomationController().copyAutomation(groupResponse)
                this.currentAutomationHashMap[copyAutomation.automationID.toString()] = copyAutomation

                val automationHashMap =
                    ConcurrentHashMap<String, DKAWSESGAutomation>()
                automationHashMap[copyAutomation.automationID.toString()] = copyAutomation
                this.notifyDataChanged(automationHashMap)
            }
        }
    }
}

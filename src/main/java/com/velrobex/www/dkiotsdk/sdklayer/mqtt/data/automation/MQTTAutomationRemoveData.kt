/*
 * Gson model for a JSON object that carries only the AutomationID of an automation to remove.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.automation

import com.google.gson.annotations.SerializedName

internal data class MQTTAutomationRemoveData(
        @SerializedName("AutomationID")
        val automationID: String? = ""
)

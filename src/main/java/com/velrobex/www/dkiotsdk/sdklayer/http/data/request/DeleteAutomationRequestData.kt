package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * @Description delete automation
 */
data class DeleteAutomationRequestData(
    @SerializedName("AutomationID")
    var automationID: String? = ""
)

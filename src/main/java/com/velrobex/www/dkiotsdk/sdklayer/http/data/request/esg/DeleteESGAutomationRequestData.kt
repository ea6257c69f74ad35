/*
 * Request body naming one automation by AutomationID within a RegionId and ThingName; unset fields
 * default to empty strings.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg

import com.google.gson.annotations.SerializedName

data class DeleteESGAutomationRequestData(
    @field:SerializedName("AutomationID") var automationID: String? = "",
    @field:SerializedName("RegionId") var regionId: String? = "",
    @field:SerializedName("ThingName") var thingName: String? = ""
)

/*
 * Request body selecting automations by RegionId and ThingName; both default to empty strings.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg

import com.google.gson.annotations.SerializedName

data class GetAllESGAutomationRequestData(
    @field:SerializedName("RegionId") var regionId: String? = "",
    @field:SerializedName("ThingName") var thingName: String? = ""
)

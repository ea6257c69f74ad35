/*
 * Lists the thing names to remove from one region; both fields default to empty rather than null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class RemoveDeviceFromRegionRequestData(
        @SerializedName("RegionId")
        var regionId: String? = "",

        @SerializedName("ThingNames")
        var thingNames: List<String?>? = emptyList()
)

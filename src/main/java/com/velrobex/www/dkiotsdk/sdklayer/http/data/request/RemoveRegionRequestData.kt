/*
 * Lists the region IDs to remove; Gson writes them under RegionIds, defaulting to empty.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class RemoveRegionRequestData(
        @SerializedName("RegionIds")
        var regionIds: List<String?>? = emptyList()
)

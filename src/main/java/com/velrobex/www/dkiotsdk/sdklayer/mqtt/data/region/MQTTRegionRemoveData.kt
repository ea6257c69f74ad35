/*
 * Carries a list of region IDs, serialized under RegionIds, defaulting to an empty list.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region

import com.google.gson.annotations.SerializedName

data class MQTTRegionRemoveData (
        @SerializedName("RegionIds")
        var regionIds: List<String>? = listOf()
)

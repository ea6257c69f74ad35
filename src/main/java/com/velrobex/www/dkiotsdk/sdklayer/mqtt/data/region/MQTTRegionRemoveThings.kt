/*
 * Separate type with the same JSON shape as MQTTRegionAddThings: one RegionId plus a ThingNames
 * list, both defaulting to empty.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region

import com.google.gson.annotations.SerializedName

data class MQTTRegionRemoveThings (
        @SerializedName("RegionId")
        var regionId: String? = "",
        @SerializedName("ThingNames")
        var thingNames: List<String>? = listOf()
)

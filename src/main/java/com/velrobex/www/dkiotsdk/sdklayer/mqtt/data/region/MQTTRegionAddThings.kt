/*
 * Pairs one region ID with a list of thing names under the RegionId and ThingNames JSON keys; both
 * default to empty.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region

import com.google.gson.annotations.SerializedName

data class MQTTRegionAddThings (
        @SerializedName("RegionId")
        var regionId: String? = "",
        @SerializedName("ThingNames")
        var thingNames: List<String>? = listOf()
)

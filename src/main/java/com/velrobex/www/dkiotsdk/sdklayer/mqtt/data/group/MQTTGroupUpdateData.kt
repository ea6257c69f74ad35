/*
 * Gson maps a JSON group update onto this class by its capitalized keys; any key that is absent
 * keeps its empty default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group

import com.google.gson.annotations.SerializedName

data class MQTTGroupUpdateData(
    @SerializedName("GroupId")
    var groupId: String? = "",
    @SerializedName("GroupName")
    var groupName: String? = "",
    @SerializedName("ThingNames")
    var thingNames: List<String> = ArrayList()
)

/*
 * Gson-mapped payload naming one group and the things to remove from it.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group

import com.google.gson.annotations.SerializedName

data class MQTTGroupRemoveThingsData (
    @SerializedName("GroupId") var groupId: String="",
    @SerializedName("ThingNames") var thingNames: List<String> = ArrayList()
)

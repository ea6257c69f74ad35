/*
 * Gson-mapped payload describing one group: its id, region, optional name and member thing names.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group

import com.google.gson.annotations.SerializedName

data class MQTTGroupAddData (
    @SerializedName("GroupId") var groupId: String="",
    @SerializedName("RegionId") var regionId: String="",
    @SerializedName("GroupName") var groupName: String?="",
    @SerializedName("ThingNames") var thingNames: List<String> = ArrayList()

)

/*
 * Gson fills this flat record from a JSON object keyed GroupID, GroupName, RoomID and ThingName; a
 * missing key leaves an empty string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.group

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralGroupNameUpdate(
    @SerializedName("GroupID")
    var groupID: String? = "",
    @SerializedName("GroupName")
    var groupName: String? = "",
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("ThingName")
    var thingName: String? = ""
)

package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

/**
 * Data class for groupUpdate
 * @property groupID GroupID
 * @property groupName GroupName
 * @property roomID RoomID
 * @property thingName ThingName
 */
data class MQTTDeviceWithPeripheralGroupUpdateData(
        @SerializedName("GroupID") val groupID: String? = "",
        @SerializedName("GroupName") val groupName: String? = "",
        @SerializedName("RoomID") val roomID: String? = "",
        @SerializedName("ThingName") val thingName: String? = ""
)

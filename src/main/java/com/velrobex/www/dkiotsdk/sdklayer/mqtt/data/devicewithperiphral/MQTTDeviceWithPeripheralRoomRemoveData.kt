/*
 * Gson binding for a JSON payload with a ThingName and a list of rooms identified only by RoomID.
 * Missing keys keep the empty defaults.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralRoomRemoveData(
    @SerializedName("RoomList")
    val roomList: List<Room>? = emptyList(),
    @SerializedName("ThingName")
    val thingName: String? = ""
) {
    data class Room(
        @SerializedName("RoomID")
        val roomID: String? = ""
    )
}

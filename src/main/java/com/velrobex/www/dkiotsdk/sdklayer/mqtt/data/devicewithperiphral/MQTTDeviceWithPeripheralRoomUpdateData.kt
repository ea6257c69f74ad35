/*
 * Gson binding for a JSON payload with a ThingName and a list of rooms, each carrying an ID, a
 * name, an icon and a sorting value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralRoomUpdateData(
    @SerializedName("RoomList")
    val roomList: List<Room> = emptyList(),
    @SerializedName("ThingName")
    val thingName: String? = ""
) {
    /**
     * Sorting is read as a string, and every field defaults to an empty string when its key is
     * missing.
     */
    data class Room(
        @SerializedName("RoomID")
        val roomID: String? = "",
        @SerializedName("RoomName")
        val roomName: String? = "",
        @SerializedName("Icon")
        val icon: String? = "",
        @SerializedName("Sorting")
        val sorting: String? = ""
    )
}

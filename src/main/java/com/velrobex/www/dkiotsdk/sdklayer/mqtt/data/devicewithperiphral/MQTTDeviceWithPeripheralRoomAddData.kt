/*
 * Gson binding for a JSON payload with a ThingName and a nested tree of rooms, whose groups each
 * list peripherals. Every property has a default, so Kotlin emits a no-argument constructor and
 * keys missing from the JSON keep those defaults: empty strings, empty lists and zero.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralRoomAddData(
    @SerializedName("RoomList")
    val roomList: List<Room> = emptyList(),
    @SerializedName("ThingName")
    val thingName: String? = ""
) {
    /**
     * sceneList has no element type, so Gson fills it with generic values such as maps, strings
     * and doubles. Sorting is read as a string here but as an Int in Group.
     */
    data class Room(
        @SerializedName("GroupList")
        val groupList: List<Group>? = emptyList(),
        @SerializedName("RoomID")
        val roomID: String? = "",
        @SerializedName("RoomName")
        val roomName: String? = "",
        @SerializedName("SceneList")
        val sceneList: List<Any?>? = emptyList(),
        @SerializedName("Sorting")
        val sorting: String? = ""
    ) {
        data class Group(
            @SerializedName("GroupID")
            val groupID: String? = "",
            @SerializedName("Sorting")
            val sorting: Int? = 0,
            @SerializedName("GroupName")
            val groupName: String? = "",
            @SerializedName("PeripheralList")
            val peripheralList: List<Peripheral>? = emptyList()
        ) {
            data class Peripheral(
                @SerializedName("PeripheralName")
                val peripheralName: String? = "",
                @SerializedName("PeripheralUID")
                val peripheralUID: String? = "",
                @SerializedName("Sorting")
                val sorting: String? = ""
            )
        }
    }
}

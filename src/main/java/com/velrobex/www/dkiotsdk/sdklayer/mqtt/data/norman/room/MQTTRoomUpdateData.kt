/*
 * Gson reads a JSON object with ThingName and a RoomList array, and builds one nested Room for
 * each array element.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.room

import com.google.gson.annotations.SerializedName

data class MQTTRoomUpdateData(
    @SerializedName("RoomList")
    var roomList: List<Room> = ArrayList(),
    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    /**
     * A key missing from an element keeps its empty-string default, and Sorting stays text rather
     * than a number.
     */
    data class Room(
        @SerializedName("RoomID")
        var roomID: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("RoomName")
        var roomName: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = ""
    )
}

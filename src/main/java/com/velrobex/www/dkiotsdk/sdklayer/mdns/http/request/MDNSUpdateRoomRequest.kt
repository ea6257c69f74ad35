/*
 * Holds a list of rooms with task, thing and timestamp values, each serialized by Gson under the
 * key in its SerializedName annotation.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * roomList defaults to an empty, non-null list, while the scalar fields are nullable with empty or
 * zero defaults.
 */
data class MDNSUpdateRoomRequest (
    @SerializedName("RoomList")
    var roomList: List<Room> = ArrayList(),
    @SerializedName("TaskID")
    var taskID: Long?= 0L,
    @SerializedName("ThingName")
    var thingName: String?= "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0L
) {
    /**
     * One entry of RoomList. Color, Icon and Sorting are all plain strings here.
     */
    data class Room (
        @SerializedName("Color")
        var color: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("RoomID")
        var roomID: String? = "",
        @SerializedName("RoomName")
        var roomName: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = ""
    )
}

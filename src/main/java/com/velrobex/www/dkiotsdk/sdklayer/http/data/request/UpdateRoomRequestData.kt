/*
 * Gson request body for updating a thing's rooms: the RoomList array holds Room entries, each
 * serialized with capitalized JSON keys such as RoomID and Sorting.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateRoomRequestData(
  @SerializedName("RoomList")
  var roomList: List<Room?> = ArrayList(),
  @SerializedName("ThingName")
  var thingName: String? = ""
) {
  data class Room(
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

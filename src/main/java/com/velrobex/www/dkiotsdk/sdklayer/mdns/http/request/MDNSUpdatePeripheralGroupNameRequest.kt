/*
 * Holds a group ID and group name plus room, task, thing and timestamp values, each serialized by
 * Gson under the key in its SerializedName.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so the class can be built with no arguments.
 */
data class MDNSUpdatePeripheralGroupNameRequest (
    @SerializedName("GroupID")
    var groupID: String? = "",
    @SerializedName("GroupName")
    var groupName: String? = "",
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0L,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0L
)

/*
 * Holds a group and room ID, a list of peripherals and task, thing and timestamp values, each
 * serialized by Gson under its SerializedName key. Peripheral entries nest inside PeripheralList.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * peripheralList defaults to an empty, non-null list, so a request built without one still sends
 * an array.
 */
data class MDNSUpdatePeripheralRequest (
    @SerializedName("GroupID")
    var groupID: String? = "",
    @SerializedName("PeripheralList")
    var peripheralList: List<Peripheral> = ArrayList(),
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0L,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0L
) {
    /**
     * One entry of PeripheralList. Sorting is held as a string, not a number.
     */
    data class Peripheral (
        @SerializedName("PeripheralName")
        var peripheralName: String? = "",
        @SerializedName("PeripheralUID")
        var peripheralUID: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = ""
    )
}

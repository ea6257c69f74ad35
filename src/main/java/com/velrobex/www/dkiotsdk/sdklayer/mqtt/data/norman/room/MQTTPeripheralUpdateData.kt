/*
 * Gson reads a JSON object holding GroupID, RoomID, ThingName and a PeripheralList array, and
 * turns each array element into a nested Peripheral.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.room

import com.google.gson.annotations.SerializedName

data class MQTTPeripheralUpdateData(
    @SerializedName("GroupID")
    var groupID: String? = "",
    @SerializedName("PeripheralList")
    var peripheralList: List<Peripheral> = ArrayList(),
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    /**
     * Sorting is kept as text, so comparing the values directly puts "10" before "9".
     */
    data class Peripheral(
        @SerializedName("PeripheralName")
        var peripheralName: String? = "",
        @SerializedName("PeripheralUID")
        var peripheralUID: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = ""
    )
}

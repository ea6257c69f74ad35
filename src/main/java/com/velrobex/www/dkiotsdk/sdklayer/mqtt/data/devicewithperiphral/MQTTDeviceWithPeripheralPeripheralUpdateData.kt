/*
 * Gson-mapped payload listing a thing's peripherals to update, scoped by group and room. It has
 * the same outer keys as the remove payload, but each entry also carries a name and an ordering.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralPeripheralUpdateData(
        @SerializedName("GroupID") val groupID: String? = "",
        @SerializedName("PeripheralList") val peripheralList: List<Peripheral> = emptyList(),
        @SerializedName("RoomID") val roomID: String? = "",
        @SerializedName("ThingName") val thingName: String? = ""
) {
    /**
     * Sorting maps to a String, not a number, and every field defaults to empty.
     */
    data class Peripheral(
            @SerializedName("PeripheralName") val peripheralName: String? = "",
            @SerializedName("PeripheralUID") val peripheralUID: String? = "",
            @SerializedName("Sorting") val sorting: String? = ""
    )
}

/*
 * Gson-mapped payload listing peripherals to remove from a thing, scoped by group and room. Since
 * every parameter has a default, keys missing from the JSON keep them.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralPeripheralRemoveData(
        @SerializedName("GroupID") val groupID: String? = "",
        @SerializedName("PeripheralList") val peripheralList: List<Peripheral> = emptyList(),
        @SerializedName("RoomID") val roomID: String? = "",
        @SerializedName("ThingName") val thingName: String? = ""
) {
    /**
     * Each list entry carries only the PeripheralUID key.
     */
    data class Peripheral(
            @SerializedName("PeripheralUID") val peripheralUID: String? = ""
    )
}

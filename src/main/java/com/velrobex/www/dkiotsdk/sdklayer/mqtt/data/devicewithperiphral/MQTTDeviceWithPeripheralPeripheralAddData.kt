/*
 * Gson maps this payload for adding peripherals to a device, storing each property under the
 * capitalised key in its annotation.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep these values.
 */
data class MQTTDeviceWithPeripheralPeripheralAddData(@SerializedName("GroupID") val groupID: String? = "",
                                                     @SerializedName("PeripheralList") val peripheralList: List<Peripheral> = listOf(),
                                                     @SerializedName("RoomID") val roomID: String? = "",
                                                     @SerializedName("ThingName") val thingName: String? = "") {

    /**
     * Sorting is carried as text, not as a number.
     */
    data class Peripheral(@SerializedName("PeripheralName") val peripheralName: String? = "",
                          @SerializedName("PeripheralUID") val peripheralUID: String? = "",
                          @SerializedName("Sorting") val sorting: String? = "")
}

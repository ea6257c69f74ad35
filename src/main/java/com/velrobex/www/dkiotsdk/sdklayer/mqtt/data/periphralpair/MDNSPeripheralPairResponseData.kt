/*
 * Holds a peripheral pairing response, with Gson mapping each PascalCase JSON key, such as
 * PairingMode or Peripherals, to a field.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.periphralpair

import com.google.gson.annotations.SerializedName

/**
 * Int fields default to -1 rather than zero, and the peripherals list defaults to null rather than
 * an empty list.
 */
data class MDNSPeripheralPairResponseData (
    @SerializedName("Error")
    val error: Int = -1,
    @SerializedName("PairingMode")
    val pairingMode: Int = -1,
    @SerializedName("RoomID")
    val roomID: Int = -1,
    @SerializedName("StopPressed")
    val stopPressed: Int = -1,
    @SerializedName("Peripherals")
    val peripherals: List<Int>? = null,
    @SerializedName("Timestamp")
    val timestamp: Int = -1
)

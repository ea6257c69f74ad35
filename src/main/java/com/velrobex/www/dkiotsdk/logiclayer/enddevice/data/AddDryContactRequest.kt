/*
 * Holds the body of a request that adds a dry-contact peripheral. It uses the same home, room, UID
 * and BLE fields as the meter requests and adds ControlMode and PulseDuration, all serialized by
 * Gson under their @SerializedName keys.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * PulseDuration is a String, not a number, so a value such as "500" is sent as a JSON string. Any
 * property left null is dropped from Gson output by default.
 */
data class AddDryContactRequest(
        @SerializedName("HomeID")
        var homeID: String? = null,
        @SerializedName("PeripheralName")
        var peripheralName: String? = null,
        @SerializedName("PeripheralType")
        var peripheralType: String? = null,
        @SerializedName("PeripheralUID")
        var peripheralUID: String? = null,
        @SerializedName("RoomID")
        var roomID: String? = null,
        @SerializedName("BLEName")
        var bleName: String? = null,
        @SerializedName("ControlMode")
        var controlMode: String? = null,
        @SerializedName("PulseDuration")
        var pulseDuration: String? = null
)

/*
 * Defines the Gson request body for adding a dry-contact peripheral with its index names, mapping
 * each Kotlin property to a capitalized JSON key through SerializedName.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so callers may fill fields after
 * construction; pulseDuration is sent as a string, and index names reuse
 * AddEndDeviceRequestData.IndexName.
 */
data class AddDryContactWithIndexNameRequest(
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
    @SerializedName("IndexName")
    var indexName: List<AddEndDeviceRequestData.IndexName>? = null,
    @SerializedName("ControlMode")
    var controlMode: String? = null,
    @SerializedName("PulseDuration")
    var pulseDuration: String? = null
)

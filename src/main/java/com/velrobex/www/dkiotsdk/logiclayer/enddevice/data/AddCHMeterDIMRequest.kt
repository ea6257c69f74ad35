/*
 * Holds a request body that Gson turns into JSON; each @SerializedName fixes the JSON key, so a
 * property such as bleName can be renamed without changing the key BLEName.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only what they need; indexName reuses the IndexName
 * type nested in AddEndDeviceRequestData.
 */
data class AddCHMeterDIMRequest(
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
    @SerializedName("PowerMeterUpdateFrequency")
    var powerMeterUpdateFrequency: Int? = null,
    @SerializedName("IndexName")
    var indexName: MutableList<AddEndDeviceRequestData.IndexName>? = null
)

/*
 * Holds the JSON body of a request that adds a two-channel switch with a power meter. Gson maps
 * each property to the key in its SerializedName, not to its Kotlin name.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers set only what they need. IndexName reuses the nested
 * type from AddEndDeviceRequestData rather than defining its own.
 */
data class AddTwoChannelSwitchWithMeterWithIndexNameRequest(@SerializedName("HomeID") var homeID: String? = null,
                      @SerializedName("PeripheralName") var peripheralName: String? = null,
                      @SerializedName("PeripheralType") var peripheralType: String? = null,
                      @SerializedName("PeripheralUID") var peripheralUID: String? = null,
                      @SerializedName("RoomID") var roomID: String? = null,
                      @SerializedName("BLEName") var bleName: String? = null,
                      @SerializedName("PowerMeterUpdateFrequency") var powerMeterUpdateFrequency: Int? = null,
                      @SerializedName("IndexName") var indexName: List<AddEndDeviceRequestData.IndexName>? = null)

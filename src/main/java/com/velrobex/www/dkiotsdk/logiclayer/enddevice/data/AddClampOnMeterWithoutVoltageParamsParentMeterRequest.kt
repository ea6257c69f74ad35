/*
 * Holds the body of a device-add request that names a parent meter. Gson maps each property to the
 * JSON key given in its @SerializedName, so the wire keys stay fixed even if a property is
 * renamed.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so an empty instance can be filled in step
 * by step. Gson leaves null fields out of its output unless it is set to serialize nulls.
 */
data class AddClampOnMeterWithoutVoltageParamsParentMeterRequest(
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
        @SerializedName("ParentMeter")
        var ParentMeter: String? = null,
        @SerializedName("PowerMeterUpdateFrequency")
        var powerMeterUpdateFrequency: Int? = null
)

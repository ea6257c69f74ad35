/*
 * Carries the same device-add fields as the parent-meter request, but with a Voltage value in
 * place of ParentMeter. Gson serializes it by the @SerializedName keys rather than the Kotlin
 * property names.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Voltage is a String, so it goes out quoted, for example "230". PowerMeterUpdateFrequency is an
 * Int, so it goes out as a bare JSON number. Unset fields stay null.
 */
data class AddClampOnMeterWithoutVoltageParamsVoltageRequest(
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
        @SerializedName("Voltage")
        var voltage: String? = null,
        @SerializedName("PowerMeterUpdateFrequency")
        var powerMeterUpdateFrequency: Int? = null
)

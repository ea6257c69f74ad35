/*
 * Holds a request body that Gson maps to JSON, with each key fixed by @SerializedName rather than
 * by the Kotlin property name.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Differs from AddCHMeterDIMRequest by adding PhaseElectricPower and Voltage, both as strings, and
 * by having no IndexName list; every field defaults to null.
 */
data class AddClampOnMeterRequest(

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
    @SerializedName("PhaseElectricPower")
    var phaseElectricPower : String? = null,
    @SerializedName("PowerMeterUpdateFrequency")
    var powerMeterUpdateFrequency: Int? = null,
    @SerializedName("Voltage")
    var voltage: String? = null
)

/*
 * Holds a Gson-mapped peripheral pairing response: top-level pairing status fields plus a list of
 * nested per-peripheral records, each JSON key bound through @SerializedName.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.periphralpair

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so a key missing from
 * the JSON keeps its -1 default; peripherals is nullable because an explicit JSON null can still
 * be written into it.
 */
data class MQTTPeripheralPairResponseData(
        @SerializedName("Error")
        val error: Int = -1,
        @SerializedName("PairingMode")
        val pairingMode: Int = -1,
        @SerializedName("RoomID")
        val roomID: Int = -1,
        @SerializedName("StopPressed")
        val stopPressed: Int = -1,
        @SerializedName("Peripherals")
        val peripherals: List<Peripheral>? = emptyList(),
        @SerializedName("Timestamp")
        val timestamp: Int = -1
) {
    /**
     * Defaults here are 0 or an empty string rather than -1, so a missing field cannot be told
     * apart from a reported zero.
     */
    data class Peripheral(
            @SerializedName("BatteryVoltage")
            val batteryVoltage: Int = 0,
            @SerializedName("BottomRailPosition")
            val bottomRailPosition: Int = 0,
            @SerializedName("CalibrationState")
            val calibrationState: Int = 0,
            @SerializedName("FirmwareVersion")
            val firmwareVersion: String = "",
            @SerializedName("GroupID")
            val groupID: Int = 0,
            @SerializedName("MiddleRailPosition")
            val middleRailPosition: Int = 0,
            @SerializedName("ModuleDetail")
            val moduleDetail: Int = 0,
            @SerializedName("ModuleType")
            val moduleType: Int = 0,
            @SerializedName("PeripheralUID")
            val peripheralUID: Int = 0,
            @SerializedName("RoomID")
            val roomID: Int = 0,
            @SerializedName("SpeedInformation")
            val speedInformation: Int = 0,
            @SerializedName("Timestamp")
            val timestamp: Int = 0
    )
}

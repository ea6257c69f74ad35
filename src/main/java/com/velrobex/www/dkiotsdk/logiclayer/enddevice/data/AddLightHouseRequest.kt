/*
 * Gson-mapped data classes for the JSON body that adds a light house: home, room and peripheral
 * IDs, a list of groups and one set of thresholds, each JSON key fixed by its SerializedName
 * annotation.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an instance can start empty and be filled
 * field by field; under Gson's default settings null properties are left out of the output.
 */
data class AddLightHouseRequest(

    @SerializedName("HomeID")
    var homeID: String? = null,

    @SerializedName("LightHouseFlashingFrequency")
    var lightHouseFlashingFrequency: String? = null,

    @SerializedName("LightHouseGroup")
    var lightHouseGroup: List<LightHouseGroup>? = null,

    @SerializedName("LightHouseThreshold")
    var lightHouseThreshold: LightHouseThreshold? = null,

    @SerializedName("PeripheralName")
    var peripheralName: String? = null,

    @SerializedName("PeripheralType")
    var peripheralType: String? = null,

    @SerializedName("PeripheralUID")
    var peripheralUID: String? = null,

    @SerializedName("BLEName")
    var bleName: String? = null,

    @SerializedName("RoomID")
    var roomID: String? = null
) {
    /**
     * Pairs one color with the sensors listed under one group ID.
     */
    data class LightHouseGroup(

        @SerializedName("Colors")
        var colors: Colors? = null,

        @SerializedName("GroupID")
        var groupID: String? = null,

        @SerializedName("Sensors")
        var sensors: List<Sensor>? = null
    ) {
        /**
         * Channels are Ints, so they serialize as JSON numbers, while the RGB thresholds below
         * serialize as JSON strings.
         */
        data class Colors(

            @SerializedName("Blue")
            var blue: Int? = null,

            @SerializedName("Green")
            var green: Int? = null,

            @SerializedName("Red")
            var red: Int? = null
        )

        /**
         * Wraps one ID, so each sensor becomes an object with a SensorID key, not a bare string.
         */
        data class Sensor(

            @SerializedName("SensorID")
            var sensorID: String? = null
        )
    }

    /**
     * The request holds one threshold object, not one per group.
     */
    data class LightHouseThreshold(

        @SerializedName("ADC1Threshold")
        var aDC1Threshold: String? = null,

        @SerializedName("ADC2Threshold")
        var aDC2Threshold: String? = null,

        @SerializedName("ADC4Threshold")
        var aDC4Threshold: String? = null,

        @SerializedName("ADC5Threshold")
        var aDC5Threshold: String? = null,

        @SerializedName("BlueThreshold")
        var blueThreshold: String? = null,

        @SerializedName("GreenThreshold")
        var greenThreshold: String? = null,

        @SerializedName("RedThreshold")
        var redThreshold: String? = null
    )
}

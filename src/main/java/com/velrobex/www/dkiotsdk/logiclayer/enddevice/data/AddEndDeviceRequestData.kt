/*
 * Describes the JSON body of a request that adds an end device, as Kotlin data classes whose Gson
 * SerializedName annotations set each JSON key. Every property is a nullable var defaulting to
 * null, so an instance can be filled in step by step.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.data

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM. Most values are strings, but powerMeterUpdateFrequency is an Int, so it is written
 * as a JSON number.
 */
data class AddEndDeviceRequestData(
        @SerializedName("HomeID")
        var homeID: String? = null,
        @SerializedName("LightHouseGroup")
        var lightHouseGroup: List<LightHouseGroup>? = null,
        @SerializedName("PeripheralName")
        var peripheralName: String? = null,
        @SerializedName("PeripheralUID")
        var peripheralUID: String? = null,
        @SerializedName("RoomID")
        var roomID: String? = null,
        @SerializedName("BLEName")
        var bleName: String? = null,
        @SerializedName("Voltage")
        var voltage: String? = null,
        @SerializedName("PhaseElectricPower")
        var phaseElectricPower: String? = null,
        @SerializedName("LightHouseFlashingFrequency")
        var lightHouseFlashingFrequency: String? = null,
        @SerializedName("LightHouseThreshold")
        var lightHouseThreshold: LightHouseThreshold? = null,
        @SerializedName("IndexName")
        var indexName: List<IndexName>? = null,
        @SerializedName("PowerMeterUpdateFrequency")
        var powerMeterUpdateFrequency: Int? = null
) {
    /**
     * Pairs an index with a display name, both kept as strings.
     */
    data class IndexName(
            @SerializedName("Index")
            var index: String? = null,
            @SerializedName("Name")
            var name: String? = null
    )

    /**
     * Each threshold is a string under its own JSON key, and any that are not set stay null.
     */
    data class LightHouseThreshold(
            @SerializedName("ADC1Threshold")
            var adc1Threshold: String? = null,
            @SerializedName("ADC2Threshold")
            var adc2Threshold: String? = null,
            @SerializedName("ADC4Threshold")
            var adc4Threshold: String? = null,
            @SerializedName("ADC5Threshold")
            var adc5Threshold: String? = null,
            @SerializedName("RedThreshold")
            var redThreshold: String? = null,
            @SerializedName("GreenThreshold")
            var greenThreshold: String? = null,
            @SerializedName("BlueThreshold")
            var blueThreshold: String? = null
    )

    /**
     * Groups the listed sensors under one GroupID.
     */
    data class LightHouseGroup(
            @SerializedName("GroupID")
            var groupID: String? = null,
            @SerializedName("Sensors")
            var sensors: List<Sensor>? = null
    ) {
        /**
         * Wraps a SensorID so each entry in the Sensors array is an object, not a bare string.
         */
        data class Sensor(
                @SerializedName("SensorID")
                var sensorID: String? = null
        )
    }
}

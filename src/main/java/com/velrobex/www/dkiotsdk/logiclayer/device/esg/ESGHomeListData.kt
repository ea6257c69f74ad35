/*
 * Maps the JSON for a list of homes onto Kotlin data classes for Gson. The root holds homes; each
 * home holds its network settings and lists of groups, rooms, peripherals and thing names, and
 * nested classes describe a peripheral's light-house groups, colors and thresholds. Each JSON key
 * is bound through @SerializedName, so a Kotlin property can be renamed freely but the annotation
 * string must match the payload exactly. Every property is nullable and defaults to null; because
 * all constructor parameters have defaults, Kotlin emits a no-argument constructor, so Gson can
 * build each object and leave absent keys null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.esg

import com.google.gson.annotations.SerializedName

/**
 * A missing or null "HomeList" gives a null list, not an empty one, so callers must handle null
 * and empty separately; an element is also null wherever the JSON array holds a null.
 */
data class ESGHomeListData(
        @SerializedName("HomeList")
        val homeList: List<ESGHomeListData.Home?>? = null) {

    /**
     * Records refer to each other only through equal ID strings such as HomeID and RoomID, with no
     * object references, so callers who join a peripheral, group or thing to its room must compare
     * the strings themselves.
     */
    data class Home(
            @SerializedName("Channel")
            val channel: String? = null,

            @SerializedName("ExtPANID")
            val extPANID: String? = null,

            @SerializedName("GroupList")
            val groupList: List<ESGHomeListData.Home.Group?>? = null,

            @SerializedName("HomeID")
            val homeID: String? = null,

            @SerializedName("HomeName")
            val homeName: String? = null,

            @SerializedName("NetworkKey")
            val networkKey: String? = null,

            @SerializedName("NetworkName")
            val networkName: String? = null,

            @SerializedName("PANID")
            val pANID: String? = null,

            @SerializedName("PacketKey")
            val packetKey: String? = null,

            @SerializedName("PeripheralList")
            val peripheralList: List<ESGHomeListData.Home.Peripheral?>? = null,

            @SerializedName("RoomList")
            val roomList: List<ESGHomeListData.Home.Room?>? = null,

            @SerializedName("ThingNameList")
            val thingNameList: List<ESGHomeListData.Home.ThingName?>? = null,

            @SerializedName("TimeZone")
            val timeZone: String? = null) {

        /**
         * Values that look numeric, such as Voltage and PhaseElectricPower, are typed String;
         * Gson's string adapter also accepts a JSON number, so "Voltage": 220 is read as "220" and
         * callers must parse it themselves.
         */
        data class Peripheral(
                @SerializedName("LightHouseFlashingFrequency")
                val lightHouseFlashingFrequency: String? = null,

                @SerializedName("LightHouseGroup")
                val lightHouseGroup: List<ESGHomeListData.Home.Peripheral.LightHouseGroup?>? = null,

                @SerializedName("LightHouseThreshold")
                val lightHouseThreshold: ESGHomeListData.Home.Peripheral.LightHouseThreshold? = null,

                @SerializedName("ParentMeter")
                val parentMeter: String? = null,

                @SerializedName("PeripheralName")
                val peripheralName: String? = null,

                @SerializedName("PeripheralType")
                val peripheralType: String? = null,

                @SerializedName("PeripheralUID")
                val peripheralUID: String? = null,

                @SerializedName("PhaseElectricPower")
                val phaseElectricPower: String? = null,

                @SerializedName("RoomID")
                val roomID: String? = null,

                @SerializedName("Voltage")
                val voltage: String? = null) {

            data class LightHouseGroup(
                    @SerializedName("Colors")
                    val colors: ESGHomeListData.Home.Peripheral.LightHouseGroup.Colors? = null,

                    @SerializedName("GroupID")
                    val groupID: String? = null,

                    @SerializedName("Sensors")
                    val sensors: List<ESGHomeListData.Home.Peripheral.LightHouseGroup.Sensor?>? = null) {

                data class Sensor(
                        @SerializedName("SensorID")
                        val sensorID: String? = null)

                /**
                 * Unlike the threshold strings, the channels are Int?, and null means the key was
                 * absent or null, not zero, so callers should not treat null as 0.
                 */
                data class Colors(
                        @SerializedName("Blue")
                        val blue: Int? = null,

                        @SerializedName("Green")
                        val green: Int? = null,

                        @SerializedName("Red")
                        val red: Int? = null)
            }

            /**
             * Every threshold arrives as a raw string, and nothing here checks a range or a
             * format.
             */
            data class LightHouseThreshold(
                    @SerializedName("ADC1Threshold")
                    val aDC1Threshold: String? = null,

                    @SerializedName("ADC2Threshold")
                    val aDC2Threshold: String? = null,

                    @SerializedName("ADC4Threshold")
                    val aDC4Threshold: String? = null,

                    @SerializedName("ADC5Threshold")
                    val aDC5Threshold: String? = null,

                    @SerializedName("BlueThreshold")
                    val blueThreshold: String? = null,

                    @SerializedName("GreenThreshold")
                    val greenThreshold: String? = null,

                    @SerializedName("RedThreshold")
                    val redThreshold: String? = null)
        }

        /**
         * The nested Peripheral has the same simple name as Home.Peripheral but carries only
         * PeripheralUID, so code that imports both must qualify the name.
         */
        data class Group(
                @SerializedName("GroupID")
                val groupID: String? = null,

                @SerializedName("GroupName")
                val groupName: String? = null,

                @SerializedName("HomeID")
                val homeID: String? = null,

                @SerializedName("PeripheralList")
                val peripheralList: List<ESGHomeListData.Home.Group.Peripheral?>? = null) {

            data class Peripheral(
                    @SerializedName("PeripheralUID")
                    val peripheralUID: String? = null)
        }

        /**
         * Each entry pairs a ThingName with a device name, type, firmware id and RoomID, all kept
         * as unvalidated strings.
         */
        data class ThingName(
                @SerializedName("DeviceName")
                val deviceName: String? = null,

                @SerializedName("DeviceType")
                val deviceType: String? = null,

                @SerializedName("FirmwareId")
                val firmwareId: String? = null,

                @SerializedName("RoomID")
                val roomID: String? = null,

                @SerializedName("ThingName")
                val thingName: String? = null)

        /**
         * A room is only an ID and a name; other records point to it by matching the RoomID
         * string.
         */
        data class Room(
                @SerializedName("RoomID")
                val roomID: String? = null,

                @SerializedName("RoomName")
                val roomName: String? = null)
    }
}

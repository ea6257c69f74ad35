/*
 * Describes the JSON body of a response that lists homes, as a tree of Kotlin data classes that
 * Gson fills by the keys in each @SerializedName annotation. The top level pairs a Status block
 * with a Results block, and Results holds a project ID and a list of homes. Each Home nests its
 * own lists of peripherals, rooms, things and groups. Every property is nullable and defaults to
 * null, so a key missing from the JSON leaves null rather than failing the parse. The classes hold
 * no logic and no shared state, and no call order is needed beyond parsing the body first.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

import com.google.gson.annotations.SerializedName

/**
 * Both blocks may be null, so callers should check status and results separately before reading
 * any field.
 */
data class ESGGetAllDeviceResponse(
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status")
    val status: Status? = null
) {
    /**
     * The code and error come as sent by the server, and nothing here maps a code to success or
     * failure.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("error")
        val error: String? = null
    )

    /**
     * The homeList list and its elements are both nullable, so a JSON null inside the array gives
     * a null entry that callers must skip.
     */
    data class Results(
        @SerializedName("HomeList")
        val homeList: List<Home?>? = null,
        @SerializedName("ProjectID")
        val projectID: Int? = null
    ) {
        /**
         * Channel, PAN ID, network key, packet key and time zone are kept as raw strings, with no
         * parsing or checks. The rooms, things and peripherals each carry a RoomID string that can
         * be matched against roomList entries.
         */
        data class Home(
            @SerializedName("Channel")
            val channel: String? = null,
            @SerializedName("ExtPANID")
            val extPANID: String? = null,
            @SerializedName("GroupList")
            val groupList: List<Group?>? = null,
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
            val peripheralList: List<Peripheral?>? = null,
            @SerializedName("RoomList")
            val roomList: List<Room?>? = null,
            @SerializedName("ThingNameList")
            val thingNameList: List<ThingName?>? = null,
            @SerializedName("TimeZone")
            val timeZone: String? = null
        ) {
            /**
             * Numeric-looking values such as voltage, power and flashing frequency are kept as
             * strings. Any conversion to numbers is left to the caller.
             */
            data class Peripheral(
                @SerializedName("LightHouseFlashingFrequency")
                val lightHouseFlashingFrequency: String? = null,
                @SerializedName("LightHouseGroup")
                val lightHouseGroup: List<LightHouseGroup?>? = null,
                @SerializedName("LightHouseThreshold")
                val lightHouseThreshold: LightHouseThreshold? = null,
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
                val voltage: String? = null
            ) {
                /**
                 * A group pairs one Colors value with a list of sensor IDs, and either part may be
                 * absent.
                 */
                data class LightHouseGroup(
                    @SerializedName("Colors")
                    val colors: Colors? = null,
                    @SerializedName("GroupID")
                    val groupID: String? = null,
                    @SerializedName("Sensors")
                    val sensors: List<Sensor?>? = null
                ) {
                    /**
                     * Wraps only the SensorID string taken from the JSON object.
                     */
                    data class Sensor(
                        @SerializedName("SensorID")
                        val sensorID: String? = null
                    )

                    /**
                     * Unlike the thresholds, these channels are parsed as Int, so a non-integer
                     * JSON value makes Gson reject the whole response.
                     */
                    data class Colors(
                        @SerializedName("Blue")
                        val blue: Int? = null,
                        @SerializedName("Green")
                        val green: Int? = null,
                        @SerializedName("Red")
                        val red: Int? = null
                    )
                }

                /**
                 * Each threshold is kept as a string exactly as received, whatever its JSON type.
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
                    val redThreshold: String? = null
                )
            }

            /**
             * The roomID is the key used by the RoomID fields of Peripheral and ThingName.
             */
            data class Room(
                @SerializedName("RoomID")
                val roomID: String? = null,
                @SerializedName("RoomName")
                val roomName: String? = null
            )

            /**
             * FirmwareId and DeviceType stay as plain strings, and the roomID ties each thing to a
             * Room entry.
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
                val thingName: String? = null
            )

            /**
             * A group's own homeID may repeat its parent Home's homeID, but nothing here checks
             * that they match.
             */
            data class Group(
                @SerializedName("GroupID")
                val groupID: String? = null,
                @SerializedName("GroupName")
                val groupName: String? = null,
                @SerializedName("HomeID")
                val homeID: String? = null,
                @SerializedName("PeripheralList")
                val peripheralList: List<Peripheral?>? = null
            ) {
                /**
                 * This is separate from Home.Peripheral and shares only the UID field, so a group
                 * lists its peripherals by UID alone.
                 */
                data class Peripheral(
                    @SerializedName("PeripheralUID")
                    val peripheralUID: String? = null
                )
            }
        }
    }
}

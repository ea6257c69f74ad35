/*
 * Declares the Gson-mapped body of an account-information reply: a results block holding user,
 * app-version and device data, plus a status block with a code and error text. Gson builds each
 * class with its no-argument constructor, which Kotlin creates because every parameter has a
 * default. It then overwrites only the keys present in the JSON. An absent key keeps its default,
 * such as an empty string or an empty object, while a key sent as JSON null leaves the property
 * null, so readers still need null checks. The nested types only group the JSON shape and hold no
 * logic.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Top-level reply. Both parts default to empty objects, so a body lacking "results" or "status"
 * still yields non-null parts, unless the JSON sends them as null.
 */
data class GetAccountInformationResponse(
    @SerializedName("results")
    var results: Results? = Results(),
    @SerializedName("status")
    var status: Status? = Status()
) {
    /**
     * Holds the account data. Region, room, thing and group lists are kept as raw JsonArray, so
     * parsing this reply never builds the Region, Room, ThingName or Group types below. Those
     * arrays stay null when absent and must be converted separately. Only PeripheralList is typed
     * and is parsed straight into Peripheral objects.
     */
    data class Results(
        @SerializedName("AppInfo")
        var appInfo: AppInfo? = AppInfo(),
        @SerializedName("HostIdentityId")
        var hostIdentityId: String? = "",
        @SerializedName("IdentityId")
        var identityId: String? = "",
        @SerializedName("IdentityProvider")
        var identityProvider: String? = "",
        @SerializedName("NeedRefreshToken")
        var needRefreshToken: Boolean? = false,

        @SerializedName("RegionList")
        var regionList: JsonArray? = null,
        @SerializedName("RoomList")
        var roomList: JsonArray? = null,
        @SerializedName("ThingNameList")
        var thingNameList: JsonArray? = null,
        @SerializedName("PeripheralList")
        var peripheralList: List<Peripheral>? = listOf(),
        @SerializedName("GroupList")
        var groupList: JsonArray? = null,

        @SerializedName("UserAttributes")
        var userAttributes: UserAttributes? = UserAttributes()
    ) {
        /**
         * Per-platform app version data and link strings, each defaulting to an empty instance.
         */
        data class AppInfo(
            @SerializedName("Android")
            var android: Android? = Android(),
            @SerializedName("iOS")
            var iOS: IOS? = IOS(),
            @SerializedName("URL")
            var uRL: URL? = URL()
        ) {
            /**
             * Version numbers are held as text, so comparing two as plain strings would put "1.10"
             * before "1.9".
             */
            data class Android(
                @SerializedName("LatestVersion")
                var latestVersion: String? = "",
                @SerializedName("MinimumSupportedVersion")
                var minimumSupportedVersion: String? = "",
                @SerializedName("RecommendedVersion")
                var recommendedVersion: String? = "",
                @SerializedName("StoreUrl")
                var storeUrl: String? = ""
            )

            /**
             * Same shape as Android but a distinct type, so values cannot be passed between them
             * without copying.
             */
            data class IOS(
                @SerializedName("LatestVersion")
                var latestVersion: String? = "",
                @SerializedName("MinimumSupportedVersion")
                var minimumSupportedVersion: String? = "",
                @SerializedName("RecommendedVersion")
                var recommendedVersion: String? = "",
                @SerializedName("StoreUrl")
                var storeUrl: String? = ""
            )

            /**
             * Each link is a string that defaults to empty, so an empty value means the key was
             * absent, not that a link was sent.
             */
            data class URL(
                @SerializedName("DeviceSettings")
                var deviceSettings: String? = "",
                @SerializedName("Help")
                var help: String? = "",
                @SerializedName("Support")
                var support: String? = ""
            )
        }

        /**
         * Region record with network settings kept as strings, including Channel and PANID, so no
         * numeric range is checked while parsing. ThingNames lists the thing names that belong to
         * the region.
         */
        data class Region(
            @SerializedName("GeoLoc")
            var geoLoc: GeoLoc? = GeoLoc(),
            @SerializedName("RegionId")
            var regionId: String? = "",
            @SerializedName("RegionName")
            var regionName: String? = "",
            @SerializedName("RegionTimeZone")
            var regionTimeZone: String? = "",
            @SerializedName("NetworkName")
            var networkName: String? = "",
            @SerializedName("PacketKey")
            var packetKey: String? = "",
            @SerializedName("NetworkKey")
            var networkKey: String? = "",
            @SerializedName("ExtPANID")
            var extPANID: String? = "",
            @SerializedName("Channel")
            var channel: String? = "",
            @SerializedName("PANID")
            var panID: String? = "",
            @SerializedName("ThingNames")
            var thingNames: List<String>? = listOf()
        ) {
            /**
             * Coordinates are strings, not numbers, so a caller must parse them before doing math
             * and must handle empty defaults.
             */
            data class GeoLoc(
                @SerializedName("Latitude")
                var latitude: String? = "",
                @SerializedName("Longitude")
                var longitude: String? = ""
            )
        }

        /**
         * Sorting is text, so ordering rooms by it as strings places "10" before "9".
         */
        data class Room(
            @SerializedName("RegionID")
            var regionID: String? = "",
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("RoomName")
            var roomName: String? = "",
            @SerializedName("Sorting")
            var sorting: String? = "",
            @SerializedName("ThingNames")
            var thingNames: List<String>? = listOf()
        )

        /**
         * Per-device record. NotificationAttributes defaults to null rather than an empty object,
         * so a device sent without that key is distinguishable from one whose flags are all false.
         */
        data class ThingName(
            @SerializedName("CustomDeviceName")
            var customDeviceName: String? = "",
            @SerializedName("GeoLoc")
            var geoLoc: GeoLoc? = GeoLoc(),
            @SerializedName("GroupId")
            var groupId: String? = "",
            @SerializedName("Online")
            var Online: Boolean? = false,
            @SerializedName("RegionId")
            var regionId: String? = "",
            @SerializedName("RoomId")
            var roomId: String? = "",
            @SerializedName("ThingName")
            var thingName: String? = "",
            @SerializedName("TimeZone")
            var timeZone: String? = "",
            @SerializedName("NotificationAttributes")
            var notificationAttributes: NotificationAttributes? = null
        ) {
            /**
             * Separate from Region.GeoLoc even though the fields match, so the two types are not
             * interchangeable.
             */
            data class GeoLoc(
                @SerializedName("Latitude")
                var latitude: String? = "",
                @SerializedName("Longitude")
                var longitude: String? = ""
            )

            /**
             * Every property defaults to null, so null means "not sent", kept apart from an
             * explicit false or 0. FilterElapsedHour is an Int, so a fractional JSON number here
             * makes Gson fail the parse.
             */
            data class NotificationAttributes(
                @SerializedName("FilterElapsedHour")
                var filterElapsedHour: Int? = null,
                @SerializedName("CleanSecondaryFilterNotification")
                var cleanSecondaryFilterNotification: Boolean? = null,
                @SerializedName("CleanNotification")
                var cleanNotification: Boolean? = null,
                @SerializedName("CleanFilterNotification")
                var cleanFilterNotification: Boolean? = null,
                @SerializedName("TankFullNotification")
                var tankFullNotification: Boolean? = null,
                @SerializedName("Pm25FilterNotification")
                var pm25FilterNotification: Boolean? = null,
                @SerializedName("FrontFilterNotification")
                var frontFilterNotification: Boolean? = null
            )
        }

        /**
         * Serial and Modbus settings for one peripheral, read from the typed PeripheralList.
         * Properties are val, so Kotlin code cannot change them after parsing; Gson still fills
         * them by reflection. Numeric fields default to 0, so an absent Baudrate reads as 0, not
         * null.
         */
        data class Peripheral(
            @SerializedName("Baudrate")
            val baudrate: Int? = 0,
            @SerializedName("Databit")
            val databit: Int? = 0,
            @SerializedName("Endian")
            val endian: Int? = 0,
            @SerializedName("GroupId")
            val groupId: String? = "",
            @SerializedName("ModbusTable")
            val modbusTable: List<ModbusTable>? = listOf(),
            @SerializedName("Parity")
            val parity: Int? = 0,
            @SerializedName("PeripheralName")
            val peripheralName: String? = "",
            @SerializedName("PeripheralType")
            val peripheralType: String? = "",
            @SerializedName("PeripheralUID")
            val peripheralUID: String? = "",
            @SerializedName("ReadInterval")
            val readInterval: Int? = 0,
            @SerializedName("RegionId")
            val regionId: String? = "",
            @SerializedName("SlaveID")
            val slaveID: Int? = 0,
            @SerializedName("Stopbit")
            val stopbit: Int? = 0,
            @SerializedName("ThingName")
            val thingName: String? = "",
            @SerializedName("ModbusTableID")
            val modbusTableID: String? = ""
        )

        /**
         * Sorting is text here as in Room, so a string sort orders "10" before "9". ThingNames
         * lists the group's members.
         */
        data class Group(
            @SerializedName("GroupId")
            var groupId: String? = "",
            @SerializedName("GroupName")
            var groupName: String? = "",
            @SerializedName("RegionId")
            var regionId: String? = "",
            @SerializedName("Sorting")
            var sorting: String? = "",
            @SerializedName("ThingNames")
            var thingNames: List<String>? = listOf()
        )

        /**
         * Keys with the "custom:" prefix are mapped to plain Kotlin names. The flags are Int, not
         * Boolean, so a JSON true or false in these keys makes Gson fail the parse. They default
         * to 0 when absent.
         */
        data class UserAttributes(
            @SerializedName("custom:enable_engineer_mode")
            var customEnableEngineerMode: Int? = 0,
            @SerializedName("custom:enable_qa_mode")
            var customEnableQaMode: Int? = 0,
            @SerializedName("custom:initialized_user")
            var customInitializedUser: Int? = 0,
            @SerializedName("custom:is_host")
            var isHost: Int? = 0,
            @SerializedName("email")
            var email: String? = "",
            @SerializedName("email_verified")
            var emailVerified: Int? = 0,
            @SerializedName("family_name")
            var familyName: String? = "",
            @SerializedName("locale")
            var locale: String? = "",
            @SerializedName("name")
            var name: String? = ""
        )
    }

    /**
     * Outcome of the call. Both fields default to 0 and "", so a reply missing "status" reads the
     * same as one that sends those values.
     */
    data class Status(
        @SerializedName("code")
        var code: Int? = 0,
        @SerializedName("error")
        var error: String? = ""
    )
}

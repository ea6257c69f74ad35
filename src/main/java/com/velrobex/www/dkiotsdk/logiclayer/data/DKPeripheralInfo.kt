/*
 * Holds one device's details as decoded from JSON, with each property bound to a capitalised JSON
 * key through Gson's SerializedName. Location and notification settings sit in nested classes, and
 * every field is nullable and mutable.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson can keep
 * these defaults for absent keys. An explicit JSON null still overwrites them with null.
 */
data class DKPeripheralInfo (
    @SerializedName("CustomDeviceName")
    var customDeviceName:String? = "",
    @SerializedName("DeviceType")
    var deviceType:String? = "",
    @SerializedName("FirmwareId")
    var firmwareId:String? = "",
    @SerializedName("GeoLoc")
    var geoLoc:GeoLoc? = GeoLoc(),
    @SerializedName("GroupId")
    var groupId:String? = "",
    @SerializedName("LatestFirmwareVersion")
    var latestFirmwareVersion:String? = "",
    @SerializedName("Online")
    var online:Boolean? = false,
    @SerializedName("RegionId")
    var regionId:String? = "",
    @SerializedName("RoomId")
    var roomId:String? = "",
    @SerializedName("ThingName")
    var thingName:String? = "",
    @SerializedName("TimeZone")
    var timeZone:String? = "",
    @SerializedName("NotificationAttributes")
    var notificationAttributes:NotificationAttributes? = null

) {
    /**
     * Coordinates are kept as the strings received, not parsed into numbers.
     */
    data class GeoLoc (
        @SerializedName("Latitude")
        var latitude:String? = "",
        @SerializedName("Longitude")
        var longitude:String? = ""
    )

    /**
     * Every value defaults to null, so an absent key stays distinct from an explicit false or
     * zero.
     */
    data class NotificationAttributes (
        @SerializedName("FilterElapsedHour")
        var filterElapsedHour:Int? = null,
        @SerializedName("CleanSecondaryFilterNotification")
        var cleanSecondaryFilterNotification:Boolean? = null,
        @SerializedName("CleanNotification")
        var cleanNotification:Boolean? = null,
        @SerializedName("CleanFilterNotification")
        var cleanFilterNotification:Boolean? = null,
        @SerializedName("TankFullNotification")
        var tankFullNotification:Boolean? = null,
        @SerializedName("Pm25FilterNotification")
        var pm25FilterNotification:Boolean? = null,
        @SerializedName("FrontFilterNotification")
        var frontFilterNotification:Boolean? = null
    )
}

/*
 * Describes one device with nullable text fields that default to empty strings, untyped
 * registration and status values, and two timestamps counted in seconds.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKAWSDevice(var customDeviceName:String? = "",
                       var deviceType:String? = "",
                       var firmwareId:String? = "",
                       var geoLoc: GeoLoc? = GeoLoc(),
                       var latestFirmwareVersion:String? = "",
                       var thingName:String? = "",
                       var timeZone:String? = "",
                       var registration:Any? = null,
                       var status:Any? = null,
                       var lastUpdateTimeInSec:Long = 0,
                       var lastCheckStatusTimeInSec:Long = 0) {

    /**
     * isOnline is declared outside the constructor, so the generated equals, hashCode, copy and
     * toString ignore it.
     */
    var isOnline:Boolean = false

    data class GeoLoc(val latitude:String? = "", val longitude:String?= "")
}

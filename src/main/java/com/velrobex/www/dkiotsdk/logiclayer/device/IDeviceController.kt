/*
 * Declares device operations for adding, removing, renaming, listing, controlling and updating
 * devices identified by a thing name. Most operations report asynchronously through a
 * DKAWSListener carrying a DKResult. controlThing and controlEndDevice return a Long instead, and
 * getDeviceShadowInfo and retryDeviceOnline return nothing.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTARequest
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.JsonElement
import com.google.gson.JsonObject

interface IDeviceController {
    /**
     * regionId is required and groupId may be null; addThingNewAPI places the device by homeID and
     * roomID instead.
     */
    fun addThingWithMACAddress(
        macAddress: String,
        deviceName: String,
        firmwareID: Int,
        deviceType: Int,
        latitude: Double,
        longitude: Double,
        regionId: String,
        groupId: String?,
        callback: DKAWSListener<DKResult>
    )


    fun addThingNewAPI(
        macAddress: String,
        deviceName: String,
        firmwareID: Int,
        deviceType: Int,
        homeID: String,
        roomID: String,
        latitude: Double,
        longitude: Double,
        callback: DKAWSListener<DKResult>
    )
    
    /**
     * regionId and groupId are both nullable here, unlike in addThingWithMACAddress, where only
     * groupId may be null.
     */
    fun removeThing(thingName: String, eraseHistoryImmediately: Boolean, regionId:String?,
                    groupId:String?, callback: DKAWSListener<DKResult>)

    fun renameThing(thingName: String, customDeviceName: String, callback: DKAWSListener<DKResult>)

    fun getAllThings(callback: DKAWSListener<DKResult>)
    fun getAllDeviceWithPeripheral(callback: DKAWSListener<DKResult>)

    /**
     * withData is typed Any, so the interface puts no limit on its shape. condition defaults to
     * null, and implementations inherit that default because Kotlin overrides cannot redeclare it.
     */
    fun controlThing(thingName: String, withData: Any, condition: JsonObject? = null): Long

    /**
     * Unlike controlThing, the data must be a JsonElement and a numeric command is passed.
     */
    fun controlEndDevice(
        thingName: String,
        withData: JsonElement,
        command: Int
    ): Long

    fun getDeviceShadowInfo(thingName: String)

    fun requestFirmwareUpdate(
        thingName: String,
        dkawsotaRequest: DKAWSOTARequest,
        callback: DKAWSListener<DKResult>
    )

    fun retryDeviceOnline(thingName: String)

    fun updateShadowConfig(
        thingName: String,
        attribute: BaseNotificationAttribute,
        value: Any,
        callback: DKAWSListener<DKResult>
    )

    /**
     * Takes three stages, each with an hour duration, a Double offset and an Int fan speed, plus
     * remainingTime and panel.
     */
    fun putSmartSleepMode(
        thingName: String,
        remainingTime: Int,
        stage1DurationHour: Int,
        stage1Offset: Double,
        stage1FanSpeed: Int,
        stage2DurationHour: Int,
        stage2Offset: Double,
        stage2FanSpeed: Int,
        stage3DurationHour: Int,
        stage3Offset: Double,
        stage3FanSpeed: Int,
        panel: Int,
        callback: DKAWSListener<DKResult>
    )
}

/*
 * Declares the device operations offered at this layer: registering, listing, renaming, moving and
 * removing things, editing shadow settings, reading and writing smart-sleep modes in two request
 * forms, renaming groups and sending raw control messages. Every operation except the shadow read
 * hands its outcome to a DKAWSListener of DKResult instead of returning it, so callers get results
 * through the listener rather than from the call.
 */
package com.velrobex.www.dkiotsdk.sdklayer.device

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.JsonObject

internal interface IDeviceBehavior {
    /**
     * Registers a device under a home and a room, while addThingWithMACAddress takes a region and
     * an optional group instead.
     */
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

    fun getAllDeviceWithPeripheral(callback: DKAWSListener<DKResult>)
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
    fun renameThing(thingName: String, customDeviceName: String, callback: DKAWSListener<DKResult>)
    fun moveHub(
        originalThingName: String,
        newThingName: String,
        callback: DKAWSListener<DKResult>
    )

    /**
     * regionId and groupId are nullable here, unlike regionId in addThingWithMACAddress, so a
     * removal may name neither.
     */
    fun removeThing(
        thingName: String, eraseHistoryImmediately: Boolean,
        regionId: String?,
        groupId: String?,
        callback: DKAWSListener<DKResult>
    )

    /**
     * value is typed Any, so nothing in this signature checks that it suits the chosen attribute.
     */
    fun updateShadowConfig(
        thingName: String,
        attribute: BaseNotificationAttribute,
        value: Any,
        callback: DKAWSListener<DKResult>
    )

    /**
     * Takes no callback and returns nothing, so whatever it reads does not reach the caller
     * through this method.
     */
    fun getDeviceInfoFromShadow(thingName: String)

    fun getAllThings(callback: DKAWSListener<DKResult>)

    fun getSmartSleepMode(thingName: String, callback: DKAWSListener<DKResult>)

    fun putSmartSleepMode(dkawsSmartSleep: DKAWSSmartSleep, callback: DKAWSListener<DKResult>)

    fun getSmartSleepModeV2(thingName: String, callback: DKAWSListener<DKResult>)
    fun putSmartSleepModeV2(thingName: String, request: DKAWSSmartSleepV2RequestData, callback: DKAWSListener<DKResult>)

    fun updateGroupName(thingName:String,
                        roomId: String,
                        groupId: String,
                        changedGroupName:String,
                        callback:DKAWSListener<DKResult>)

    fun control(topic: String, payload: JsonObject, callback: DKAWSListener<DKResult>)
}

/*
 * Implements IDeviceBehavior as a singleton that passes every call to DeviceManager, with the same
 * arguments in the same order, and adds no logic of its own. Every method except
 * getDeviceInfoFromShadow takes a DKAWSListener, which is handed on unchanged. Any checking or
 * error handling therefore happens in DeviceManager, while this object only fixes the public
 * signatures.
 */
package com.velrobex.www.dkiotsdk.sdklayer.device

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.JsonObject

object Device : IDeviceBehavior {

    /**
     * Places the new thing by regionId and an optional groupId. addThingNewAPI takes homeID and
     * roomID instead and puts them before the coordinates.
     */
    override fun addThingWithMACAddress(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, latitude: Double, longitude: Double, regionId: String, groupId: String?, callback: DKAWSListener<DKResult>) {
        DeviceManager.addThingWithMACAddress(macAddress, deviceName, firmwareID, deviceType, latitude, longitude, regionId, groupId, callback)
    }

    override fun addThingNewAPI(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, homeID: String, roomID: String, latitude: Double, longitude: Double, callback: DKAWSListener<DKResult>) {
        DeviceManager.addThingNewAPI(macAddress, deviceName, firmwareID, deviceType, homeID, roomID, latitude, longitude, callback)
    }

    /**
     * regionId and groupId may be null and are passed on as null, with no default.
     */
    override fun removeThing(thingName: String, eraseHistoryImmediately: Boolean, regionId: String?, groupId: String?, callback: DKAWSListener<DKResult>) {
        DeviceManager.removeThing(thingName, eraseHistoryImmediately, regionId, groupId, callback)
    }

    override fun renameThing(thingName: String, customDeviceName: String, callback: DKAWSListener<DKResult>) {
        DeviceManager.renameThing(thingName, customDeviceName, callback)
    }

    override fun getAllThings(callback: DKAWSListener<DKResult>) {
        DeviceManager.getAllThings(callback)
    }

    override fun getAllDeviceWithPeripheral(callback: DKAWSListener<DKResult>) {
        DeviceManager.getAllDeviceWithPeripheral(callback)
    }

    override fun updateGroupName(thingName: String, roomId: String, groupId: String, changedGroupName: String, callback: DKAWSListener<DKResult>) {
        DeviceManager.updateGroupName(thingName, roomId, groupId, changedGroupName, callback)
    }

    override fun moveHub(originalThingName: String, newThingName: String, callback: DKAWSListener<DKResult>) {
        DeviceManager.moveHub(originalThingName, newThingName, callback)
    }

    /**
     * Takes no callback and returns nothing, so the caller gets no result from this call itself.
     */
    override fun getDeviceInfoFromShadow(thingName: String) {
        DeviceManager.getDeviceInfoFromShadow(thingName)
    }

    /**
     * The topic string and the JSON payload reach DeviceManager unaltered, and this layer builds
     * neither.
     */
    override fun control(topic: String, payload: JsonObject, callback: DKAWSListener<DKResult>) {
        DeviceManager.control(topic, payload, callback)
    }

    /**
     * value is typed Any, so nothing here checks that it suits the chosen attribute.
     */
    override fun updateShadowConfig(thingName: String, attribute: BaseNotificationAttribute, value: Any, callback: DKAWSListener<DKResult>) {
        DeviceManager.updateShadowConfig(thingName, attribute, value, callback)
    }

    /**
     * This version takes only the DKAWSSmartSleep object, while putSmartSleepModeV2 takes the
     * thing name separately from its request data.
     */
    override fun putSmartSleepMode(dkawsSmartSleep: DKAWSSmartSleep, callback: DKAWSListener<DKResult>) {
        DeviceManager.putSmartSleepMode(dkawsSmartSleep, callback)
    }

    override fun getSmartSleepMode(thingName: String, callback: DKAWSListener<DKResult>) {
        DeviceManager.getSmartSleepMode(thingName, callback)
    }

    override fun putSmartSleepModeV2(thingName: String, request: DKAWSSmartSleepV2RequestData, callback: DKAWSListener<DKResult>) {
        DeviceManager.putSmartSleepModeV2(thingName, request, callback)
    }

    override fun getSmartSleepModeV2(thingName: String, callback: DKAWSListener<DKResult>) {
        DeviceManager.getSmartSleepModeV2(thingName, callback)
    }
}

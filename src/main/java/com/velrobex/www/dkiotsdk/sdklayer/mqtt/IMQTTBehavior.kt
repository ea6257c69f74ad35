/*
 * Declares the MQTT operations used by the SDK. These cover connecting and disconnecting,
 * subscribing to and unsubscribing from thing and shadow information, and publishing requests and
 * changes for things, regions, device groups, electricity groups, scenes, automations, smart sleep
 * and users. Most calls name their target by a thing name, region ID or group ID string. Per-thing
 * subscribe and unsubscribe calls come in pairs that take the same thing name. Every method
 * returns Unit, so callers get no result back from any call.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup

interface IMQTTBehavior {
    /**
     * The host user ID is required, but the current user ID may be null. The QA mode flag is
     * passed along with them.
     */
    fun connect(hostUserCognitoId: String, currentUserCognitoId: String?, isQAMode: Boolean)
    fun disconnect()
    fun subscriptWildcardTopic()
    fun unSubscribeDataChangeInformation()
    fun subscribeThingInformation(thingName: String)
    fun unSubscribeThingInformation(thingName: String)
    fun subscribeDeviceShadowInformation(thingName: String)
    fun unSubscribeDeviceShadowInformation(thingName: String)
    fun publishThingRegistrationDataRequestFromShadow(thingName: String)
    fun publishThingRegistrationDataRequest(thingName: String)
    fun publishThingCurrentStatusDataRequest(thingName: String)
    /**
     * Control and OTA data are typed Any, so the interface puts no limit on their shape. Each
     * implementation decides what it accepts.
     */
    fun publishThingControl(thingName: String, withControlData: Any)
    fun publishThingOTA(thingName: String, withOTAData: Any)
    fun publishThingFirmwareUpdate(thingName: String)
    fun publishThingDeviceInfoRequest(thingName: String)
    fun publishThingRemove(thingName: String)
    fun publishThingUpdate(
            thingName: String, customDeviceName: String, timezone: String, latitude: Double, longitude: Double
    )

    /**
     * Besides the name, things and location, adding a region carries network settings as strings:
     * network name, packet key, network key, extended PAN ID, channel and PAN ID.
     */
    fun publishRegionAdd(
            regionID: String,
            regionName: String,
            thingNames: List<String>,
            timezone: String,
            latitude: Double,
            longitude: Double,
            networkName: String,
            packetKey: String,
            networkKey: String,
            extPANID: String,
            channel: String,
            panID: String
    )

    fun publishRegionUpdate(
            regionID: String, regionName: String, timezone: String, latitude: Double, longitude: Double
    )

    fun publishRegionRemove(regionIDs: List<String>)
    fun publishRegionAddThingsToRegion(regionID: String, thingNames: List<String>)
    fun publishRegionRemoveThingsFromRegion(regionID: String, thingNames: List<String>)
    fun publishDeviceGroupAdd(
            groupID: String,
            regionID: String,
            deviceGroupName: String,
            thingNames: List<String>
    )

    fun publishElectricityGroupAdd(
            electricityGroupId: String, regionId: String, deviceGroupName: String, thingNames: List<String>
    )

    /**
     * Unlike electricity group add, which takes separate fields, update takes one payload string
     * that the caller builds.
     */
    fun publishElectricityGroupUpdate(payload: String)
    fun publishElectricityGroupRemove(electricityGroupId: String)
    fun publishDeviceGroupUpdate(
            groupID: String, deviceGroupName: String, withThingNames: List<String>
    )

    /**
     * Takes whole DKAWSGroup objects rather than IDs, so several groups are updated in one call.
     */
    fun publishDeviceGroupListUpdate(groupList: List<DKAWSGroup>)
    fun publishDeviceGroupRemoved(groupIDs: List<String>)
    fun publishDeviceGroupAddThingsToGroup(groupID: String, thingNames: List<String>)
    fun publishDeviceGroupRemoveThingsFromGroup(
            groupID: String, thingNames: List<String>
    )

    /**
     * Scene, automation and smart sleep calls each take a single data string built by the caller,
     * with no fields split out.
     */
    fun publishSceneAdd(data: String)
    fun publishSceneRemove(data: String)
    fun publishSceneUpdate(data: String)
    fun publishAutomationAdd(data: String)
    fun publishAutomationRemove(data: String)
    fun publishAutomationUpdate(data: String)
    fun publishSmartSleepSet(data: String)
    fun publishElectricityStatistic(thingName: String)
    /**
     * The user update carries names, email and a host flag for one user ID.
     */
    fun publishUserUpdate(userId: String, firstName: String, lastName: String, isHost: Boolean, email: String)
    fun publishDeviceShadowInfo(thingName: String)
    fun publishShadowList(thingName: String)
}

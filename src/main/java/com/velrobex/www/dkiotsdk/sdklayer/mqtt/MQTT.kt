/*
 * Implements IMQTTBehavior as a singleton that forwards every call to MQTTManager, with the same
 * arguments in the same order. It keeps no state of its own, so any connection state or call order
 * comes from MQTTManager, not from this object. Each override is an expression body, so its return
 * type is inferred from the MQTTManager call. The interface requires Unit, so if any MQTTManager
 * method here changed its return type, the matching override would stop compiling.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup

/**
 * Being an object, this is one shared instance, so every caller of MQTT reaches the same
 * MQTTManager.
 */
object MQTT : IMQTTBehavior {

    /**
     * currentUserCognitoId stays nullable all the way through. A null is passed on to MQTTManager,
     * not replaced or checked here.
     */
    override fun connect(hostUserCognitoId: String, currentUserCognitoId: String?, isQAMode: Boolean) =
        MQTTManager.connect(hostUserCognitoId, currentUserCognitoId, isQAMode)

    override fun disconnect() = MQTTManager.disconnect()

    /**
     * Names such as subscriptWildcardTopic are kept exactly as the interface spells them, because
     * an override must match the name exactly.
     */
    override fun subscriptWildcardTopic() = MQTTManager.subscriptWildcardTopic()

    override fun unSubscribeDataChangeInformation() = MQTTManager.unSubscribeDataChangeInformation()

    override fun subscribeThingInformation(thingName: String) = MQTTManager.subscribeThingInformation(thingName)

    override fun unSubscribeThingInformation(thingName: String) = MQTTManager.unSubscribeThingInformation(thingName)

    override fun subscribeDeviceShadowInformation(thingName: String) = MQTTManager.subscribeDeviceShadowInformation(thingName)

    override fun unSubscribeDeviceShadowInformation(thingName: String) = MQTTManager.unSubscribeDeviceShadowInformation(thingName)

    override fun publishThingRegistrationDataRequestFromShadow(thingName: String) = MQTTManager.publishThingRegistrationDataRequestFromShadow(thingName)

    override fun publishThingRegistrationDataRequest(thingName: String) = MQTTManager.publishThingRegistrationDataRequest(thingName)

    override fun publishThingCurrentStatusDataRequest(thingName: String) = MQTTManager.publishThingCurrentStatusDataRequest(thingName)

    /**
     * withControlData is forwarded as Any with no type check here. Whatever object the caller
     * passes reaches MQTTManager as given.
     */
    override fun publishThingControl(thingName: String, withControlData: Any) = MQTTManager.publishThingControl(thingName, withControlData)

    /**
     * OTA data follows the same rule as control data: it is passed through as Any and left
     * unchecked.
     */
    override fun publishThingOTA(thingName: String, withOTAData: Any) = MQTTManager.publishThingOTA(thingName, withOTAData)

    override fun publishThingFirmwareUpdate(thingName: String) = MQTTManager.publishThingFirmwareUpdate(thingName)

    override fun publishThingDeviceInfoRequest(thingName: String) = MQTTManager.publishThingDeviceInfoRequest(thingName)

    override fun publishThingRemove(thingName: String) = MQTTManager.publishThingRemove(thingName)

    override fun publishThingUpdate(
            thingName: String, customDeviceName: String, timezone: String, latitude: Double, longitude: Double
    ) = MQTTManager.publishThingUpdate(
            thingName, customDeviceName, timezone, latitude, longitude
    )

    /**
     * All twelve arguments are passed by position, and six adjacent ones are Strings (networkName
     * through panID). If MQTTManager's parameter order changed, this would still compile but would
     * send values into the wrong fields.
     */
    override fun publishRegionAdd(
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
    ) = MQTTManager.publishRegionAdd(
            regionID,
            regionName,
            thingNames,
            timezone,
            latitude,
            longitude,
            networkName,
            packetKey,
            networkKey,
            extPANID,
            channel,
            panID
    )

    /**
     * Timezone, latitude and longitude come in the same order as in publishThingUpdate. The two
     * Doubles are adjacent, so swapping them would compile without any warning.
     */
    override fun publishRegionUpdate(
            regionID: String, regionName: String, timezone: String, latitude: Double, longitude: Double
    ) = MQTTManager.publishRegionUpdate(
            regionID, regionName, timezone, latitude, longitude
    )

    override fun publishRegionRemove(regionIDs: List<String>) = MQTTManager.publishRegionRemove(regionIDs)

    override fun publishRegionAddThingsToRegion(regionID: String, thingNames: List<String>) = MQTTManager.publishRegionAddThingsToRegion(regionID, thingNames)

    override fun publishRegionRemoveThingsFromRegion(regionID: String, thingNames: List<String>) = MQTTManager.publishRegionRemoveThingsFromRegion(regionID, thingNames)

    override fun publishDeviceGroupAdd(
            groupID: String,
            regionID: String,
            deviceGroupName: String,
            thingNames: List<String>
    ) = MQTTManager.publishDeviceGroupAdd(groupID, regionID, deviceGroupName, thingNames)

    /**
     * The parameter is spelled regionId here but regionID in publishDeviceGroupAdd. Only position
     * matters for the forwarded call.
     */
    override fun publishElectricityGroupAdd(
            electricityGroupId: String, regionId: String, deviceGroupName: String, thingNames: List<String>
    ) = MQTTManager.publishElectricityGroupAdd(electricityGroupId, regionId, deviceGroupName, thingNames)

    /**
     * The payload string is forwarded unchanged, so building it is the caller's job.
     */
    override fun publishElectricityGroupUpdate(payload: String) = MQTTManager.publishElectricityGroupUpdate(payload)

    override fun publishElectricityGroupRemove(electricityGroupId: String) = MQTTManager.publishElectricityGroupRemove(electricityGroupId)

    /**
     * The interface names the list withThingNames here, and it is passed as the third argument
     * whatever it is called.
     */
    override fun publishDeviceGroupUpdate(
            groupID: String, deviceGroupName: String, withThingNames: List<String>
    ) = MQTTManager.publishDeviceGroupUpdate(groupID, deviceGroupName, withThingNames)

    /**
     * The DKAWSGroup list is handed over as received, with no filtering or conversion in this
     * object.
     */
    override fun publishDeviceGroupListUpdate(groupList: List<DKAWSGroup>) = MQTTManager.publishDeviceGroupListUpdate(groupList)

    override fun publishDeviceGroupRemoved(groupIDs: List<String>) = MQTTManager.publishDeviceGroupRemoved(groupIDs)

    override fun publishDeviceGroupAddThingsToGroup(groupID: String, thingNames: List<String>) = MQTTManager.publishDeviceGroupAddThingsToGroup(groupID, thingNames)

    override fun publishDeviceGroupRemoveThingsFromGroup(groupID: String, thingNames: List<String>) = MQTTManager.publishDeviceGroupRemoveThingsFromGroup(groupID, thingNames)

    /**
     * Scene, automation and smart sleep strings pass through untouched. This object adds no
     * encoding or validation to them.
     */
    override fun publishSceneAdd(data: String) = MQTTManager.publishSceneAdd(data)

    override fun publishSceneRemove(data: String) = MQTTManager.publishSceneRemove(data)

    override fun publishSceneUpdate(data: String) = MQTTManager.publishSceneUpdate(data)

    override fun publishAutomationAdd(data: String) = MQTTManager.publishAutomationAdd(data)

    override fun publishAutomationRemove(data: String) = MQTTManager.publishAutomationRemove(data)

    override fun publishAutomationUpdate(data: String) = MQTTManager.publishAutomationUpdate(data)

    override fun publishSmartSleepSet(data: String) = MQTTManager.publishSmartSleepSet(data)

    override fun publishElectricityStatistic(thingName: String) = MQTTManager.publishElectricityStatistic(thingName)

    /**
     * firstName, lastName and email are all Strings passed by position. Mixing up their order here
     * or in MQTTManager would compile without any warning.
     */
    override fun publishUserUpdate(
        userId: String,
        firstName: String,
        lastName: String,
        isHost: Boolean,
        email: String
    ) = MQTTManager.publishUserUpdate(userId, firstName, lastName, isHost, email)

    override fun publishDeviceShadowInfo(thingName: String) = MQTTManager.publishDeviceShadowInfo(thingName)

    /**
     * Adding a method to IMQTTBehavior needs a matching override here, or MQTT no longer compiles.
     */
    override fun publishShadowList(thingName: String) = MQTTManager.publishShadowList(thingName)
}

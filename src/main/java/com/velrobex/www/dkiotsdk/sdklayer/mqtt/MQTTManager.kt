/*
 * Owns a single AWS IoT MQTT connection and turns the app's device, region, group, scene,
 * automation and user actions into publishes on topics built from the ids given to connect.
 * connect tears down any old connection and stores the ids and the QA flag. It subscribes the
 * family data-change topic whenever the SDK reports Connected, and each thing's own topics are
 * subscribed on its first request. Incoming messages pass through messageCallback to
 * onMessageArrived, and HTTP control results are injected into the same observer stream. The
 * manager, the last status, the ids and the set of subscribed things live in this object and are
 * reset by disconnect.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import android.util.Log
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.config.ExclusiveMQTTSubscriptData
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic.MQTTElectricityGroupAdd
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.electricitystatistic.MQTTElectricityGroupRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupAddThingsData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupListUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupRemoveThingsData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.group.MQTTGroupUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionAddThings
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionRemoveData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionRemoveThings
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.region.MQTTRegionUpdate
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.user.MQTTUserUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.webcredential.WebCredential
import com.velrobex.www.dkiotsdk.sdklayer.user.credential.AmplifyMQTTCredentialsProvider
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's one AWS IoT MQTT connection (AWSIotMqttManager over secure websocket, to the endpoint of
 * IDKConfig.getAWSMQTTEndPoint()). Every message that arrives is classified by its topic
 * (MQTTResponseTypeUtility) and handed to the registered observers as a DKMQTTResponseData.
 *
 * Topic layout:
 *  - device rule topics: {cognitoId}/{thingName}/{rule}/{request|response} (rule = status, control, ...; also the
 *    device's own reports {cognitoId}/{thingName}/history-event/...), cognitoId being the current user's (the host's
 *    when connect gets none), with one more leading segment in QA mode;
 *  - data changes of the family: {hostCognitoId}/datachange/...;
 *  - named shadows: $aws/things/{thingName}/shadow/name/{shadow}/{get|update|delete}[/{accepted|rejected}].
 * Only answers are subscribed, never the requests this object publishes itself.
 */
object MQTTManager : Observable<DKMQTTResponseData>(), IMQTTBehavior {
    private const val TAG = "MQTTManager"
    private const val QAModeTopicPrefix = "qa"
    /**
     * The $ is escaped so the literal prefix $aws/things/ is kept instead of being read as a
     * string template.
     */
    private const val ShadowTopicPrefix = "\$aws/things/"
    private const val ShadowNameTopic = "/shadow/name/"

    /**
     * Null while disconnected. connect makes a new manager each time, and its status callback
     * compares identity with this field to drop reports from older managers.
     */
    private var awsIotMqttManager: AWSIotMqttManager? = null
    /**
     * The last status from the live manager. It is null before the first report and after
     * disconnect, so isMQTTConnected is false then.
     */
    private var connectStatus: AWSIotMqttClientStatus? = null
    private var onConnectStatusChanged: ((Int) -> Unit)? = null

    /**
     * Stored by connect and read by every topic builder. Data-change topics use the host's id, and
     * thing topics use the current user's.
     */
    private var hostUserCognitoId: String? = null
    private var currentUserCognitoId: String? = null
    /**
     * Adds the qa leading segment to thing topics only. Data-change and shadow topics stay the
     * same.
     */
    private var isQAMode = false

    /**
     * Things whose topics are subscribed on the current connection.
     */
    private val subscribedThings: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Payload bytes are decoded as UTF-8 before classification.
     */
    private val messageCallback = AWSIotMqttNewMessageCallback { topic, data ->
        onMessageArrived(topic, String(data, Charsets.UTF_8))
    }

    val isMQTTConnected: Boolean
        get() = connectStatus == AWSIotMqttClientStatus.Connected

    /**
     * True when the SDK gave the connection up (ConnectionLost), not while it is still reconnecting.
     */
    fun isMQTTConnectLost(): Boolean = connectStatus == AWSIotMqttClientStatus.ConnectionLost

    /**
     * The listener gets the ordinal of AWSIotMqttClientStatus on every change.
     */
    fun setOnConnectStatusChanged(listener: (Int) -> Unit) {
        onConnectStatusChanged = listener
    }

    override fun connect(hostUserCognitoId: String, currentUserCognitoId: String?, isQAMode: Boolean) {
        // Tearing down first empties the subscribed-thing set and detaches the old manager, so its
        // later status reports fail the identity check below.
        disconnect()
        this.hostUserCognitoId = hostUserCognitoId
        // Without a current user, the host's id is used for thing topics too.
        this.currentUserCognitoId = currentUserCognitoId ?: hostUserCognitoId
        this.isQAMode = isQAMode

        // A new random client id for each connection, so a new connection never reuses the
        // previous one's id.
        val manager = AWSIotMqttManager(UUID.randomUUID().toString(), DKConfig.config.getAWSMQTTEndPoint())
        awsIotMqttManager = manager
        // Web UI logins sign with WebCredential and all others with the Amplify provider.
        val credentialsProvider = if (SDKWebUIUserDataManager.isWebUILogin) {
            WebCredential()
        } else {
            AmplifyMQTTCredentialsProvider()
        }
        manager.connect(credentialsProvider) { status, throwable ->
            // A connection replaced by a later connect() or closed by disconnect() reports no more.
            if (manager !== awsIotMqttManager) return@connect
            Log.d(TAG, "status $status", throwable)
            connectStatus = status
            // Only the family topic is subscribed here, and things subscribe on their first
            // request. This also runs after each reconnect that ends in Connected.
            if (status == AWSIotMqttClientStatus.Connected) {
                subscriptWildcardTopic()
            }
            // The listener sees every status, including connecting and reconnecting, as its
            // ordinal.
            onConnectStatusChanged?.invoke(status.ordinal)
        }
    }

    override fun disconnect() {
        // Does nothing without a manager, so the listener is not told twice.
        val manager = awsIotMqttManager ?: return
        awsIotMqttManager = null
        // Fields are cleared before the manager disconnects, so its final callbacks are ignored
        // and the next connection starts with no things subscribed.
        connectStatus = null
        subscribedThings.clear()
        try {
            manager.disconnect()
        } catch (e: AmazonClientException) {
            Log.d(TAG, "disconnect", e)
        }
        // Reports ConnectionLost's ordinal even for a requested disconnect. connectStatus stays
        // null, so isMQTTConnectLost() is false afterwards.
        onConnectStatusChanged?.invoke(AWSIotMqttClientStatus.ConnectionLost.ordinal)
    }

    /**
     * Subscribes the data changes of the whole family ({hostCognitoId}/datachange/#).
     */
    override fun subscriptWildcardTopic() {
        // Topic families listed in the config's exclusive list are never subscribed.
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.DataChange)) {
            subscribe("${hostUserCognitoId}/datachange/#")
        }
    }

    override fun unSubscribeDataChangeInformation() {
        unSubscribe("${hostUserCognitoId}/datachange/#")
    }

    /**
     * Subscribes the answers and reports of one thing.
     */
    override fun subscribeThingInformation(thingName: String) {
        thingInformationTopics(thingName).forEach { subscribe(it) }
    }

    override fun unSubscribeThingInformation(thingName: String) {
        thingInformationTopics(thingName).forEach { unSubscribe(it) }
        // Removing the thing lets its next request subscribe it again.
        subscribedThings.remove(thingName)
    }

    /**
     * Subscribes the answers of the thing's named shadows ({shadow}/{get|update|delete}/{accepted|rejected}).
     */
    override fun subscribeDeviceShadowInformation(thingName: String) {
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.Shadow)) {
            // Example: $aws/things/AC01/shadow/name/info/get/accepted fills the three + levels.
            // The request $aws/things/AC01/shadow/name/info/get has only two and does not match.
            subscribe(ShadowTopicPrefix + thingName + ShadowNameTopic + "+/+/+")
        }
    }

    override fun unSubscribeDeviceShadowInformation(thingName: String) {
        unSubscribe(ShadowTopicPrefix + thingName + ShadowNameTopic + "+/+/+")
    }

    override fun publishThingRegistrationDataRequestFromShadow(thingName: String) {
        // Asks for the registration shadow on the named-shadow get topic, with an empty payload.
        publishShadow(thingName, MQTTTopic.DeviceShadowBasicRegistration, MQTTTopic.DeviceShadowRuleGet)
    }

    override fun publishThingRegistrationDataRequest(thingName: String) {
        // Rule requests like this one and the status request carry only the current time in
        // seconds under MQTTDefine.ControlTimestampKey.
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicRegistration, timestampPayload())
    }

    override fun publishThingCurrentStatusDataRequest(thingName: String) {
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicStatus, timestampPayload())
    }

    override fun publishThingControl(thingName: String, withControlData: Any) {
        // A String payload is sent as it is, and any other object is sent as Gson JSON.
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicControl, toPayload(withControlData))
    }

    override fun publishThingOTA(thingName: String, withOTAData: Any) {
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicOTA, toPayload(withOTAData))
    }

    override fun publishThingFirmwareUpdate(thingName: String) {
        // Uses the same OTA rule as publishThingOTA, but with only the timestamp payload.
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicOTA, timestampPayload())
    }

    override fun publishThingDeviceInfoRequest(thingName: String) {
        publishShadow(thingName, MQTTTopic.DeviceShadowBasicInfo, MQTTTopic.DeviceShadowRuleGet)
    }

    override fun publishThingRemove(thingName: String) {
        // Data-change publishes go to the host's topic and do not subscribe the thing first.
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicThingRemove, MQTTDeviceRemoveData(thingName))
    }

    override fun publishThingUpdate(
        thingName: String, customDeviceName: String, timezone: String, latitude: Double, longitude: Double
    ) {
        // Coordinates become strings through Double.toString, so 25.0 gives "25.0". The region
        // publishes below do the same.
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicThingEdit,
            MQTTDeviceUpdateData(
                customDeviceName = customDeviceName,
                geoLoc = MQTTDeviceUpdateData.GeoLoc(latitude.toString(), longitude.toString()),
                thingName = thingName,
                timeZone = timezone
            )
        )
    }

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
    ) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicRegionAdd,
            MQTTRegionAddData(
                geoLoc = MQTTRegionAddData.GeoLoc(latitude.toString(), longitude.toString()),
                regionId = regionID,
                regionName = regionName,
                regionTimeZone = timezone,
                networkName = networkName,
                packetKey = packetKey,
                networkKey = networkKey,
                extPANID = extPANID,
                channel = channel,
                panID = panID,
                thingNames = thingNames
            )
        )
    }

    override fun publishRegionUpdate(
        regionID: String, regionName: String, timezone: String, latitude: Double, longitude: Double
    ) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicRegionEditRegionInfo,
            MQTTRegionUpdate(
                geoLoc = MQTTRegionUpdate.GeoLoc(latitude.toString(), longitude.toString()),
                regionId = regionID,
                regionName = regionName,
                regionTimeZone = timezone
            )
        )
    }

    override fun publishRegionRemove(regionIDs: List<String>) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicRegionRemove, MQTTRegionRemoveData(regionIDs))
    }

    override fun publishRegionAddThingsToRegion(regionID: String, thingNames: List<String>) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicRegionAddThingsToRegion, MQTTRegionAddThings(regionID, thingNames)
        )
    }

    override fun publishRegionRemoveThingsFromRegion(regionID: String, thingNames: List<String>) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicRegionRemoveThingsFromRegion, MQTTRegionRemoveThings(regionID, thingNames)
        )
    }

    override fun publishDeviceGroupAdd(
        groupID: String,
        regionID: String,
        deviceGroupName: String,
        thingNames: List<String>
    ) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupAdd,
            MQTTGroupAddData(groupID, regionID, deviceGroupName, thingNames)
        )
    }

    override fun publishElectricityGroupAdd(
        electricityGroupId: String, regionId: String, deviceGroupName: String, thingNames: List<String>
    ) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicElectricityGroupAdd,
            MQTTElectricityGroupAdd(
                electricityGroupId = electricityGroupId,
                electricityGroupName = deviceGroupName,
                regionId = regionId,
                thingNames = thingNames
            )
        )
    }

    /**
     * The caller supplies the JSON text, which toPayload passes through unchanged. The scene,
     * automation and smart-sleep publishes work the same way.
     */
    override fun publishElectricityGroupUpdate(payload: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicElectricityGroupUpadteList, payload)
    }

    override fun publishElectricityGroupRemove(electricityGroupId: String) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicElectricityGroupRemove,
            MQTTElectricityGroupRemoveData(electricityGroupId)
        )
    }

    override fun publishDeviceGroupUpdate(groupID: String, deviceGroupName: String, withThingNames: List<String>) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupEditGroupInfo,
            MQTTGroupUpdateData(groupID, deviceGroupName, withThingNames)
        )
    }

    override fun publishDeviceGroupListUpdate(groupList: List<DKAWSGroup>) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupEditGroupListInfo, MQTTGroupListUpdateData(groupList))
    }

    override fun publishDeviceGroupRemoved(groupIDs: List<String>) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupRemove, MQTTGroupRemoveData(groupIDs))
    }

    override fun publishDeviceGroupAddThingsToGroup(groupID: String, thingNames: List<String>) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupAddThingsToGroup, MQTTGroupAddThingsData(groupID, thingNames)
        )
    }

    override fun publishDeviceGroupRemoveThingsFromGroup(groupID: String, thingNames: List<String>) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicDeviceGroupRemoveThingsFromGroup,
            MQTTGroupRemoveThingsData(groupID, thingNames)
        )
    }

    override fun publishSceneAdd(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicSceneAdd, data)
    }

    override fun publishSceneRemove(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicSceneRemove, data)
    }

    override fun publishSceneUpdate(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicSceneUpdate, data)
    }

    override fun publishAutomationAdd(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicAutomationAdd, data)
    }

    override fun publishAutomationRemove(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicAutomationRemove, data)
    }

    override fun publishAutomationUpdate(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicAutomationUpdate, data)
    }

    override fun publishSmartSleepSet(data: String) {
        publishDataChange(MQTTTopic.DKAWSIoTMQTTDataChangeTopicSmartSleepSet, data)
    }

    override fun publishElectricityStatistic(thingName: String) {
        // Statistics are requested like status, with a timestamp payload on the thing's statistic
        // rule.
        publishThingRequest(thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicStatistic, timestampPayload())
    }

    override fun publishUserUpdate(userId: String, firstName: String, lastName: String, isHost: Boolean, email: String) {
        publishDataChange(
            MQTTTopic.DKAWSIoTMQTTDataChangeTopicUserUpdate,
            MQTTUserUpdateData(email = email, firstName = firstName, isHost = isHost, lastName = lastName, userId = userId)
        )
    }

    /**
     * Asks for the thing's shadow; the answer comes on .../shadow_info/response.
     */
    override fun publishDeviceShadowInfo(thingName: String) {
        // The direction argument replaces the usual request suffix with the shadow get rule.
        publishThingRequest(
            thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicShadowInfo, timestampPayload(), MQTTTopic.DeviceShadowRuleGet
        )
    }

    override fun publishShadowList(thingName: String) {
        // Two separate gets are sent, and their answers arrive as separate messages told apart by
        // shadow name.
        publishShadow(thingName, MQTTTopic.DeviceShadowBasicConditions, MQTTTopic.DeviceShadowRuleGet)
        publishShadow(thingName, MQTTTopic.DeviceShadowBasicExecutions, MQTTTopic.DeviceShadowRuleGet)
    }

    /**
     * The control topic of a thing; cognitoID defaults to the current user's of the last connect.
     */
    fun getControlTopicRequest(thingName: String, cognitoID: String? = null): String =
        thingRuleTopic(cognitoID ?: currentUserCognitoId, thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicControl) +
                MQTTTopic.DeviceBasiTopicRequest

    /**
     * A control sent over HTTP gets no MQTT answer: its result reaches the observers as a control response.
     */
    fun notifyControlSuccessViaHttp(thingName: String, payload: JsonObject) {
        // Goes straight to the observers, and nothing is published.
        notifyDataChanged(
            DKMQTTResponseData(
                responseType = MQTTResponseType.ControlResponse,
                thingName = thingName,
                response = payload.toString()
            )
        )
    }

    private fun onMessageArrived(topic: String, payload: String) {
        // Topics the utility cannot classify are dropped without notifying anyone.
        val responseType = MQTTResponseTypeUtility.getMQTTResponseByTopic(topic) ?: return
        // The utility gets the topic, payload, type and QA flag to find the thing name. The shadow
        // name comes from the topic alone.
        notifyDataChanged(
            DKMQTTResponseData(
                responseType = responseType,
                thingName = MQTTResponseTypeUtility.getThingNameByThingsResponse(topic, payload, responseType, isQAMode),
                shadowName = MQTTResponseTypeUtility.getShadowNameByThingsResponse(topic),
                response = payload
            )
        )
    }

    /**
     * {cognitoId}/{thingName}{rule}, e.g. "ap-northeast-1:1234/AC01/status/"; QA mode adds a leading segment.
     */
    private fun thingRuleTopic(cognitoId: String?, thingName: String, rule: String): String {
        // Example with rule /status/: "id/AC01/status/" normally and "qa/id/AC01/status/" in QA
        // mode. Outside QA mode a null id leaves an empty first segment, as in "/AC01/status/".
        val prefix = if (isQAMode) "$QAModeTopicPrefix/${cognitoId ?: ""}" else cognitoId ?: ""
        return "$prefix/$thingName$rule"
    }

    private fun thingInformationTopics(thingName: String): List<String> {
        val topics = ArrayList<String>()
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.DeviceResponse)) {
            // The /+/ rule matches one rule level before the response suffix and /api/+/ adds one
            // more level. The history and aggregated-data topics take every subtopic through #.
            topics.add(thingRuleTopic(currentUserCognitoId, thingName, "/+/") + MQTTTopic.DeviceBasicTopicResponse)
        }
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.APIResponse)) {
            topics.add(thingRuleTopic(currentUserCognitoId, thingName, "/api/+/") + MQTTTopic.DeviceBasicTopicResponse)
        }
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.HistoryEventResponse)) {
            topics.add(thingRuleTopic(currentUserCognitoId, thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicHistoryEvent) + "#")
        }
        if (isSubscriptDataAllowed(ExclusiveMQTTSubscriptData.AggregatedDataResponse)) {
            topics.add(thingRuleTopic(currentUserCognitoId, thingName, MQTTTopic.DKAWSIoTMQTTDeviceTopicAggregatedData) + "#")
        }
        return topics
    }

    /**
     * True unless the config lists this family as excluded.
     */
    private fun isSubscriptDataAllowed(data: ExclusiveMQTTSubscriptData): Boolean =
        !DKConfig.config.getExclusiveMQTTScriptDataList().contains(data)

    /**
     * Nothing else subscribes a thing: its topics are subscribed before the first request to it once connected (a
     * subscribe while still connecting is refused, so the thing would stay unsubscribed).
     */
    private fun subscribeThingOnce(thingName: String) {
        // The null and status checks run before add, so a thing is marked only when its subscribes
        // can go through. A thing already in the set is skipped.
        if (awsIotMqttManager != null && isMQTTConnected && subscribedThings.add(thingName)) {
            subscribeThingInformation(thingName)
            subscribeDeviceShadowInformation(thingName)
        }
    }

    private fun publishThingRequest(thingName: String, rule: String, payload: String, direction: String = MQTTTopic.DeviceBasiTopicRequest) {
        // Every thing request subscribes the thing first, so its answers are listened for before
        // the request leaves.
        subscribeThingOnce(thingName)
        publish(thingRuleTopic(currentUserCognitoId, thingName, rule) + direction, payload)
    }

    private fun publishShadow(thingName: String, shadowName: String, rule: String) {
        subscribeThingOnce(thingName)
        // Shadow requests carry an empty payload.
        publish(ShadowTopicPrefix + thingName + ShadowNameTopic + shadowName + "/" + rule, "")
    }

    /**
     * The broker hands these back to this connection too, so the app's own changes reach its observers.
     */
    private fun publishDataChange(path: String, data: Any) {
        // No QA prefix is added here and nothing is subscribed.
        publish(hostUserCognitoId + path, toPayload(data))
    }

    /**
     * The time is in seconds, not milliseconds.
     */
    private fun timestampPayload(): String =
        JsonObject().apply { addProperty(MQTTDefine.ControlTimestampKey, TimeUtility.getCurrentTimestampInSec()) }.toString()

    /**
     * Example: the String "{}" is sent unchanged, while a data class object becomes its JSON.
     */
    private fun toPayload(data: Any): String = data as? String ?: Gson().toJson(data)

    private fun subscribe(topic: String) {
        try {
            // QoS 0 delivers at most once, with no retry. A null manager makes this do nothing,
            // and SDK errors are only logged.
            awsIotMqttManager?.subscribeToTopic(topic, AWSIotMqttQos.QOS0, messageCallback)
        } catch (e: AmazonClientException) {
            Log.d(TAG, "subscribe $topic", e)
        }
    }

    private fun unSubscribe(topic: String) {
        try {
            awsIotMqttManager?.unsubscribeTopic(topic)
        } catch (e: AmazonClientException) {
            Log.d(TAG, "unsubscribe $topic", e)
        }
    }

    /**
     * The SDK refuses a publish while connecting or disconnected (it queues one only while reconnecting).
     */
    private fun publish(topic: String, payload: String) {
        try {
            // Also QoS 0. A refused publish is logged and dropped, and the caller gets no signal.
            awsIotMqttManager?.publishString(payload, topic, AWSIotMqttQos.QOS0)
        } catch (e: AmazonClientException) {
            Log.d(TAG, "publish $topic", e)
        }
    }
}

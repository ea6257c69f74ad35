/*
 * Sets up a single Retrofit client over OkHttp and keeps one implementation of each SDK service
 * interface in the singleton's fields. The public suspend methods are thin wrappers: each one
 * switches to Dispatchers.IO, calls the matching action function and hands back its
 * DKServiceResponse unchanged. Action code gets its request headers from getAuthHeaderMap and
 * turns Retrofit responses into DKServiceResponse through the two converters. init() must run
 * before any wrapper or field is used, because every service field is lateinit and throws
 * UninitializedPropertyAccessException until init assigns it.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import android.util.Log

import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddCHMeterDIMRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsParentMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsVoltageRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactWithIndexNameRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddEndDeviceRequestData
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightHouseRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightSwitchRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddOneChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterWithIndexNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKAlexaAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKAutomationAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKBillboardAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKControlAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKDeviceAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKElectricityGroupAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKEndDeviceAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKGoogleHomeAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKGroupAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKHistoryAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKModbusAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKOTAAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKPeripheralAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKRegionAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKSceneAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKScheduleAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKSmartSleepAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKSmartSleepV2API
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKUserAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKBaseAPIResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKV2APIErrorResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.addDeviceAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.addDeviceToGroupAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.addDeviceToRegionAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.addDryContactAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.addDryContactWithIndexNameAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.unbindGoogleHomeAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.updateAutomationAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.updateDeviceWithPeripheralGroupNameAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.updateESGAutomationAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.updateElectricityGroupInfoAction
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Because this is a Kotlin object, there is one process-wide instance, and every caller shares the
 * same service fields.
 */
object HTTPManager {

    /**
     * The server reports success inside the JSON body as well as through HTTP status. In
     * convertResponseToDKResponse, a body whose status.code is exactly this value counts as full
     * success, and any other code or a missing code counts as failure.
     */
    private const val serverSideSuccessCode: Int = 0

    /**
     * All of these fields are assigned only in init() and share its Retrofit instance. Reading one
     * before init() throws UninitializedPropertyAccessException. Calling init() again replaces
     * every field with a new proxy built from the current config.
     */
    internal lateinit var controlAPI: DKControlAPI
    internal lateinit var deviceAPI: DKDeviceAPI
    internal lateinit var userService: DKUserAPI
    internal lateinit var historyAPI: DKHistoryAPI
    internal lateinit var billboardAPI: DKBillboardAPI
    internal lateinit var regionAPI: DKRegionAPI
    internal lateinit var endDeviceAPI: DKEndDeviceAPI
    internal lateinit var peripheralAPI: DKPeripheralAPI
    internal lateinit var schedule: DKScheduleAPI
    internal lateinit var otaAPI: DKOTAAPI
    internal lateinit var alexaAPI: DKAlexaAPI
    internal lateinit var googleHomeAPI: DKGoogleHomeAPI
    internal lateinit var sceneAPI: DKSceneAPI
    internal lateinit var groupAPI: DKGroupAPI
    internal lateinit var automation : DKAutomationAPI
    internal lateinit var smartSleep: DKSmartSleepAPI
    internal lateinit var electricityGroupAPI: DKElectricityGroupAPI
    internal lateinit var smartSleepV2API: DKSmartSleepV2API
    internal lateinit var modbusAPI: DKModbusAPI

    /**
     * Reads DKConfig.config.serverDomain at call time, so the config must be set before this runs.
     * If the domain changes later, the services keep the old base URL until init() is called
     * again.
     */
    fun init() {
        // All calls made through these services share the 30-second connect, read and write
        // timeouts. A request that stalls longer fails with an IOException raised through Retrofit
        // rather than hanging.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30,TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS)
            .writeTimeout(30,TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("${DKConfig.config.serverDomain}/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Every interface is created from the same Retrofit instance, so all of them share one
        // connection pool, one set of timeouts and one base URL.
        deviceAPI = retrofit.create(DKDeviceAPI::class.java)
        endDeviceAPI = retrofit.create(DKEndDeviceAPI::class.java)
        userService = retrofit.create(DKUserAPI::class.java)
        historyAPI = retrofit.create(DKHistoryAPI::class.java)
        billboardAPI = retrofit.create(DKBillboardAPI::class.java)
        groupAPI = retrofit.create(DKGroupAPI::class.java)
        electricityGroupAPI = retrofit.create(DKElectricityGroupAPI::class.java)
        regionAPI = retrofit.create(DKRegionAPI::class.java)
        peripheralAPI = retrofit.create(DKPeripheralAPI::class.java)
        sceneAPI = retrofit.create(DKSceneAPI::class.java)
        schedule = retrofit.create(DKScheduleAPI::class.java)
        otaAPI = retrofit.create(DKOTAAPI::class.java)
        alexaAPI = retrofit.create(DKAlexaAPI::class.java)
        googleHomeAPI = retrofit.create(DKGoogleHomeAPI::class.java)
        controlAPI = retrofit.create(DKControlAPI::class.java)
        automation = retrofit.create(DKAutomationAPI::class.java)
        smartSleep = retrofit.create(DKSmartSleepAPI::class.java)
        smartSleepV2API = retrofit.create(DKSmartSleepV2API::class.java)
        modbusAPI = retrofit.create(DKModbusAPI::class.java)
    }

    /**
     * Builds a new map on every call, so callers may change it freely. It must be called from a
     * coroutine because the normal-login branch suspends while UserManager supplies tokens.
     */
    internal suspend fun getAuthHeaderMap() : HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        // A web UI login takes precedence. Its branch sends only Authorization (the id token) and
        // AccessToken from SDKWebUIUserDataManager and sends no RefreshToken header.
        if (SDKWebUIUserDataManager.isWebUILogin) {
            headerMap["Authorization"] = "Bearer ${SDKWebUIUserDataManager.userIdToken}"
            headerMap["AccessToken"] = "Bearer ${SDKWebUIUserDataManager.accessToken}"
        } else {
            // In the normal branch all three headers are filled from UserManager, and each value
            // carries the "Bearer " prefix added by the helpers below.
            headerMap["Authorization"] = getAuthToken()
            headerMap["AccessToken"] = getAccessToken()
            headerMap["RefreshToken"] = getRefreshToken()
        }

        return headerMap
    }

    /**
     * Wraps UserManager's access token in the Bearer scheme. Whatever UserManager returns is
     * interpolated as it is, so a null token would appear as the literal text null.
     */
    private suspend fun getAccessToken(): String {
        return "Bearer ${UserManager.getAccessToken()}"
    }

    /**
     * The Authorization header carries the id token, not the access token, in the normal-login
     * branch.
     */
    private suspend fun getAuthToken(): String {
        return "Bearer ${UserManager.getIdToken()}"
    }

    /**
     * The refresh token is sent with the same Bearer prefix as the other two tokens.
     */
    private suspend fun getRefreshToken(): String {
        return "Bearer ${UserManager.getRefreshToken()}"
    }

    /**
     * Every public wrapper follows this pattern. withContext moves the blocking network work off
     * the caller's dispatcher, so these can be called from the main thread. Cancelling the
     * caller's coroutine cancels the work as well.
     */
    suspend fun initializeUser()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext initializeUserAction()
    }

    suspend fun listSubUser()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext listSubUserAction()
    }

    suspend fun confirmSubUserQrCodeMode(inviteCode: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext confirmSubUserQrCodeModeAction(inviteCode)
    }

    suspend fun addSubUserQrCodeMode()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addSubUserQrCodeModeAction()
    }

    suspend fun leaveSubUserGroup()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext leaveSubUserGroupAction()
    }

    /**
     * The e-mail list is passed on as it is; this wrapper does nothing about duplicates or an
     * empty list.
     */
    suspend fun addSubUser(emails: ArrayList<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addSubUserAction(emails)
    }

    suspend fun removeSubUser(subUserId: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeSubUserAction(subUserId)
    }

    suspend fun mobileDeviceSetting(deviceToken: String, isEnable: Boolean, appVersion: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext mobileDeviceSettingAction(deviceToken, isEnable, appVersion)
    }

    suspend fun getAccountInformation()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext getAccountInformationAction()
    }

    suspend fun removeUser()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext removeUserAction()
    }

    suspend fun forgotPassword(email: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext forgotPasswordAction(email)
    }

    /**
     * The arguments reach addDeviceAction in a different order (coordinates first, regionId last),
     * so any change to either signature must keep this mapping aligned. groupId may be null, and
     * regionId may not.
     */
    suspend fun addDevice(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, latitude: Double, longitude: Double, regionId: String, groupId: String?)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addDeviceAction(latitude, longitude, macAddress, deviceName, firmwareID, deviceType, groupId, regionId)
    }

    /**
     * Here too the arguments are reordered, with coordinates first and roomID before homeID, which
     * is the reverse of this method's own homeID, roomID order.
     */
    suspend fun addThing(macAddress: String, deviceName: String, firmwareID: Int, deviceType: Int, homeID: String, roomID: String, latitude: Double, longitude: Double)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addThingAction(latitude, longitude, macAddress, deviceName, firmwareID, deviceType, roomID, homeID)
    }

    suspend fun addPeripheralAdvanceInfo(requestData: AddEndDeviceRequestData)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addPeripheralAdvanceInfoAction(requestData)
    }

    suspend fun addClampOnMeterWithoutVoltageParamsVoltage(requestData: AddClampOnMeterWithoutVoltageParamsVoltageRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addClampOnMeterWithoutVoltageParamsVoltageAction(requestData)
    }

    suspend fun addClampOnMeterWithoutVoltageParamsParentMeter(requestData: AddClampOnMeterWithoutVoltageParamsParentMeterRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addClampOnMeterWithoutVoltageParamsParentMeterAction(requestData)
    }

    suspend fun addClampOnMeter(requestData: AddClampOnMeterRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addClampOnMeterAction(requestData)
    }

    suspend fun addLightHouse(requestData: AddLightHouseRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addLightHouseAction(requestData)
    }

    suspend fun addLightSwitch(requestData: AddLightSwitchRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addLightSwitchAction(requestData)
    }

    /**
     * The two addDryContact overloads are chosen by the compile-time type of requestData. The
     * WithIndexName request type goes to a separate action.
     */
    suspend fun addDryContact(requestData: AddDryContactRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addDryContactAction(requestData)
    }

    suspend fun addDryContact(requestData: AddDryContactWithIndexNameRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addDryContactWithIndexNameAction(requestData)
    }

    suspend fun addOneChannelSwitchWithMeter(requestData: AddOneChannelSwitchWithMeterRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addOneChannelSwitchWithMeterAction(requestData)
    }

    suspend fun addTwoChannelSwitchWithMeter(requestData: AddTwoChannelSwitchWithMeterRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addTwoChannelSwitchWithMeterAction(requestData)
    }

    /**
     * This overload is chosen for the WithIndexName request type and is routed to its own action.
     * The plain request type goes to the overload above.
     */
    suspend fun addTwoChannelSwitchWithMeter(requestData: AddTwoChannelSwitchWithMeterWithIndexNameRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addTwoChannelSwitchWithMeterWithIndexNameAction(requestData)
    }

    suspend fun addCHMeterDIM(requestData: AddCHMeterDIMRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext addCHMeterDIMAction(requestData)
    }

    suspend fun renameThing(thingName: String, customDeviceName: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  renameThingAction(thingName, customDeviceName)
    }

    suspend fun copyDevice(originalThingName: String, newThingName: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  copyDeviceAction(originalThingName, newThingName)
    }

    /**
     * regionId and groupId are nullable and are passed through untouched, so the action decides
     * what a null membership means.
     */
    suspend fun removeDevice(thingName: String, regionId: String?, groupId: String?)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeDeviceAction(thingName, regionId, groupId)
    }

    suspend fun getAllDevice()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllDeviceAction()
    }

    suspend fun getAllDeviceWithPeripheral()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllDeviceWithPeripheralAction()
    }

    suspend fun updateDeviceWithPeripheralGroupName(thingName: String, roomId: String, groupId: String, changedGroupName: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateDeviceWithPeripheralGroupNameAction(thingName, roomId, groupId, changedGroupName)
    }

    /**
     * The JSON payload is handed to the action together with its topic and is not checked here.
     */
    suspend fun controlThing(topic: String, payload: JsonObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  controlThingAction(topic, payload)
    }

    /**
     * Note the reordering: the action takes key and value first and the thing name last.
     */
    suspend fun updateShadowConfig(thingName: String, key: String, value: Any)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateShadowConfigAction(key, value, thingName)
    }

    suspend fun getWeathers()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getWeathersAction()
    }

    suspend fun getAllRegion()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllRegionAction()
    }

    /**
     * nextToken defaults to null. A token of this type comes from an earlier
     * GetHistoryEventByUserWithQuantityResponse and is passed through to continue the listing.
     */
    suspend fun getHistoryEvents(nextToken: GetHistoryEventByUserWithQuantityResponse.Results.NextToken? = null)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getHistoryEventsAction(nextToken)
    }

    suspend fun getBillboardList(type: MessageType)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getBillboardListAction(type)
    }

    suspend fun getAllGroup()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllGroupAction()
    }

    suspend fun addDeviceToGroup(groupID: String, thingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  addDeviceToGroupAction(groupID, thingNames)
    }

    suspend fun removeDeviceFromGroup(groupID: String, thingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeDeviceFromGroupAction(groupID, thingNames)
    }

    /**
     * The thing names list and region id are handed to the action together with the group name.
     */
    suspend fun createElectricityGroup(name: String, regionID: String, withThingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  createElectricityGroupAction(name, regionID, withThingNames)
    }

    suspend fun updateElectricityGroupInfo(electricityList: List<DKAWSElectricityGroup>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateElectricityGroupInfoAction(electricityList)
    }

    suspend fun removeElectricityGroupInfo(electricityGroupId: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeElectricityGroupInfoAction(electricityGroupId)
    }

    suspend fun getAllElectricityGroup()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllElectricityGroupAction()
    }

    /**
     * sorting moves to the last position when passed to createGroupAction, after the thing names.
     */
    suspend fun createGroup(groupName: String, regionID: String, sorting: String, withThingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  createGroupAction(groupName, regionID, withThingNames, sorting)
    }

    suspend fun removeGroup(removeGroupIds: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeGroupAction(removeGroupIds)
    }

    suspend fun editGroup(groupID: String, name: String, withThingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  editGroupAction(groupID, name, withThingNames)
    }

    suspend fun editGroupList(groupList: List<DKAWSGroup>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  editGroupListAction(groupList)
    }

    /**
     * The coordinates move ahead of the name when passed to createRegionAction.
     */
    suspend fun createRegion(name: String, latitude: Double, longitude: Double, thingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  createRegionAction(latitude, longitude, name, thingNames)
    }

    suspend fun removeRegion(regionIDs: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeRegionAction(regionIDs)
    }

    /**
     * Only the region id, name and coordinates reach editRegionAction, and the result comes back
     * as the return value. The listener argument is not passed on.
     */
    suspend fun editRegion(regionID: String, regionName: String, latitude: Double, longitude: Double, listener: DKAWSListener<DKResult>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  editRegionAction(latitude, longitude, regionID, regionName)
    }

    suspend fun addDeviceToRegion(regionID: String, thingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  addDeviceToRegionAction(regionID, thingNames)
    }

    suspend fun removeThingsFromRegion(regionID: String, thingNames: List<String>)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeThingsFromRegionAction(regionID, thingNames)
    }

    suspend fun addScene(request: AddSceneRequestData)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  addSceneAction(request)
    }

    suspend fun updateScene(request: UpdateSceneRequest)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateSceneAction(request)
    }

    /**
     * The JSONObject is forwarded as the request body exactly as built by the caller.
     */
    suspend fun deleteScene(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  deleteSceneAction(request)
    }

    suspend fun getAllScene()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllSceneAction()
    }

    suspend fun getAllSchedule()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllScheduleAction()
    }

    suspend fun addSchedule(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  addScheduleAction(request)
    }

    suspend fun updateSchedule(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateScheduleAction(request)
    }

    /**
     * A schedule is identified by both the thing name and its schedule id.
     */
    suspend fun removeSchedule(thingName: String, scheduleId: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  removeScheduleAction(thingName, scheduleId)
    }

    suspend fun getAllOTA()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAllOTAAction()
    }

    suspend fun getAlexaLoginUrl()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getAlexaLoginUrlAction()
    }

    /**
     * Both authorization codes are forwarded together to bind the Alexa account.
     */
    suspend fun bindAlexaLoginUrl(amazonAuthorizationCode: String, cognitoAuthorizationCode: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  bindAlexaLoginUrlAction(amazonAuthorizationCode, cognitoAuthorizationCode)
    }

    suspend fun unbindAlexaLoginUrl(amazonAuthorizationCode: String)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  unbindAlexaLoginUrlAction(amazonAuthorizationCode)
    }

    suspend fun unbindGoogleHome()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  unbindGoogleHomeAction()
    }

    //region common method
    internal fun convertResponseV2ToDKResponse(response: Response<*>?): DKServiceResponse {
        val dkResponse = DKServiceResponse()
        dkResponse.isSuccess = response?.isSuccessful ?: false

        dkResponse.errorCode = response?.code() ?: 400

        dkResponse.statusCode = response?.code() ?: 400

        dkResponse.data = if (response?.code() == 200) {
            "${response.body()}"
        } else {
            ""
        }

        // Trace for an HTTP 200 whose body has an errorCode field of E1: the outer test passes,
        // the code is not 400, Gson parses data, and errorMessage becomes E1. For a 500, data is
        // "", Gson returns null for empty input, and errorMessage becomes "". For a null response,
        // the default of 200 makes the test pass and the message is also "".
        val errorMessage = if ((response?.code() ?: 200) > 0) {
            if (response?.code() == 400) {
               ""
            } else {
                // For any status other than 200 this parses an empty string, which Gson turns into
                // null, so the elvis operator yields "". Only a 200 body can produce a non-empty
                // message.
                val errorResponse = Gson().fromJson(dkResponse.data, DKV2APIErrorResponse::class.java)
                errorResponse?.errorCode?:""
            }
        } else {
            // The HTTP reason phrase is used only when the status code is not positive.
            response?.message() ?: ""
        }

        dkResponse.errorMessage = errorMessage

        return dkResponse
    }

    /**
     * On a real response this mutates and returns the caller's data object. When the response is
     * null it returns a new object marked failed with "No Network", leaving data untouched.
     * errorMessage and errorCode are set only by the body check below, so on an HTTP failure they
     * keep whatever values data already held.
     */
    internal fun convertResponseToDKResponse(response: Response<*>?, data: DKServiceResponse): DKServiceResponse {
        if (response == null) {
            return DKServiceResponse().apply {
                isSuccess = false
                errorMessage = "No Network"
            }
        }
        Log.d("DKHTTP", "response:$response, isSuccessful:${response.isSuccessful}")
        data.isSuccess = response.isSuccessful
        data.statusCode = response.code()
        // body().toString() stores the string form of the parsed body object, and the Gson and
        // JSONObject steps below parse that string.
        data.data = response.body().toString()

        // The HTTP success flag is only a first gate. The body must also carry status.code == 0
        // for isSuccess to stay true.
        if (data.isSuccess) {
            val baseResponse = Gson().fromJson(data.data, DKBaseAPIResponse::class.java)

            // Trace: an HTTP 200 with status {code: 3, error: "x"} yields isSuccess false,
            // errorMessage "x" and errorCode 3. If status or its code is absent, errorCode becomes
            // -1, and errorMessage becomes the text "null" when error is missing because a null is
            // interpolated into the string.
            if (baseResponse.status?.code == null || (baseResponse.status?.code != null && baseResponse.status?.code != serverSideSuccessCode)) {
                // Not a full success case
                data.isSuccess = false
                data.errorMessage = "${baseResponse.status?.error}"
                data.errorCode = baseResponse.status?.code ?: -1
            }

            // projectId is looked up even when the body check above has marked the response as
            // failed, as long as HTTP reported success.
            try {
                // getInt throws JSONException when the key is missing, when the value cannot be
                // read as an int, or when the data is not a JSON object. In each of these cases
                // projectId keeps its previous value.
                data.projectId = JSONObject(data.data).getInt("projectId")
            } catch (e: JSONException) {
                // response carries no projectId
            }
        }

        return data
    }
    //endregion

    //region Automation create
    suspend fun createAutomation(request: JSONObject)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        // Automation create, update and delete take a caller-built JSONObject that is forwarded
        // without checks. The list call takes no arguments.
        return@withContext  createAutomationAction(request)
    }
    //endregion

    //region Automation update
    suspend fun updateAutomation(request: JSONObject)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateAutomationAction(request)
    }
    //endregion

    //region Automation list
    suspend fun listAutomation()
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  listAutomationAction()
    }
    //endregion

    //region Automation delete
    suspend fun deleteAutomation(request: JSONObject)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  deleteAutomationAction(request)
    }
    //endregion

    //region smart sleep put mode
    suspend fun putSmartSleepMode(dkawsSmartSleep: DKAWSSmartSleep)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        // The smart sleep v1 calls pass a DKAWSSmartSleep model or a thing name. The v2 calls
        // below go to separate actions with their own request type.
        return@withContext  putSmartSleepModeAction(dkawsSmartSleep)
    }
    //endregion

    //region smart sleep get mode
    suspend fun getSmartSleepMode(thingName: String)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getSmartSleepModeAction(thingName)
    }
    //endregion

    //region smart sleep v2 put mode
    suspend fun putSmartSleepModeV2(thingName: String,
                                    request: DKAWSSmartSleepV2RequestData)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        // For v2 the thing name travels separately from the request body.
        return@withContext  putSmartSleepModeV2Action(thingName, request)
    }
    //endregion

    //region smart sleep v2 get mode
    suspend fun getSmartSleepModeV2(thingName: String)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  getSmartSleepModeV2Action(thingName)
    }
    //endregion

    //region list modbus config table id
    suspend fun listModbusConfigTableID()
            : DKServiceResponse = withContext(Dispatchers.IO) {
        // Both Modbus listing calls take no arguments, so what they return is decided entirely by
        // the action and the caller's credentials.
        return@withContext  listModbusConfigTableIDAction()
    }
    //endregion

    //region list modbus config table details
    suspend fun listModbusConfigTableDetails()
            : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  listModbusConfigTableDetailsAction()
    }
    //endregion

    //region get peripheral energy usage
    suspend fun getPeripheralEnergyUsage(request: GetPeripheralEnergyUsageRequest)
            : DKServiceResponse = withContext(Dispatchers.IO) {
        // The typed request object is passed whole to the action.
        return@withContext  getPeripheralEnergyUsageAction(request)
    }
    //endregion

    //region ESG Automation List
    suspend fun listESGAutomation()
        : DKServiceResponse = withContext(Dispatchers.IO) {
        // The ESG automation calls mirror the automation calls above but go to their own actions.
        // Create, update and delete take caller-built JSONObject bodies.
        return@withContext  listESGAutomationAction()
    }
    //endregion

    //region ESG Automation Create
    suspend fun createESGAutomation(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  createESGAutomationAction(request)
    }
    //endregion

    //region ESG Automation Update
    suspend fun updateESGAutomation(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  updateESGAutomationAction(request)
    }
    //endregion

    //region ESG Automation Delete
    suspend fun deleteESGAutomation(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        return@withContext  deleteESGAutomationAction(request)
    }
    //endregion

    //region ESG Automation Get All
    suspend fun getAllESGAutomation(request: JSONObject)
        : DKServiceResponse = withContext(Dispatchers.IO) {
        // Unlike listESGAutomation, this one takes a request JSONObject, which is forwarded as it
        // is.
        return@withContext  getAllESGAutomationAction(request)
    }
    //endregion
}

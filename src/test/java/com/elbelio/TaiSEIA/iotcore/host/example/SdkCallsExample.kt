package com.elbelio.TaiSEIA.iotcore.host.example

import android.app.Application
import android.net.nsd.NsdManager
import android.os.Looper
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.elbelio.TaiSEIA.iotcore.host.StandIns
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.config.IDKDMNSConfig
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTARequest
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain.NormanCurtainControl
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.*
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.OTAProgressRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleExecutions
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.ScheduleParams
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.MDNSHTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.*
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.utility.AESUtils
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.webcredential.WebCredential
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.broker.IotBrokerStandIn
import standin.lanhub.LanHubStandIn
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import com.amplifyframework.kotlin.core.Amplify as KotlinAmplify

/**
 * An example of the SDK calls that no screen of the app makes, each made once through the SDK (IoTCoreSmartHome and
 * the managers it hands out) against the stand-ins, printing what comes back. It starts the SDK as an SDK caller
 * would: its own IDKConfig from the app's settings (assets/aws_config.json, the stand-ins' addresses) and an
 * IDKDMNSConfig for local control (which the app leaves out), then signs up, confirms and signs in as the app does.
 * Run: mvn -B -q test-compile exec:exec@example (ExampleMain; the stand-ins take the fixed ports of the start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkCallsExample {

    private val serviceType = "_dkhub._tcp"
    private val gson = Gson()

    @Test
    fun run() {
        // Robolectric's application gives the test access to the app's assets, so the SDK runs on
        // the same settings the app ships.
        val app = RuntimeEnvironment.getApplication()
        val settings = JSONObject(app.assets.open("aws_config.json").bufferedReader().use { it.readText() })
        StandIns(settings).use {
            val config = object : IDKConfig {
                override fun getAWSMQTTEndPoint() = settings.getString("AWSMQTTEndPoint")
                override val AWSConfigJSON = settings.getJSONObject("AmplifyConfiguration").toString()
                override val serverDomain = settings.getString("ServerDomain")
                override fun getOTAKey() = settings.getString("OTAKey")
                override fun getStorePasswordAESKey() = settings.getString("StorePasswordAESKey")
                // A getter, so each read builds a fresh one-element list rather than sharing one
                // mutable list.
                override val exclusiveCollectDataList get() = mutableListOf(ExclusiveCollectData.Device)
            }
            // Passing an IDKDMNSConfig with isSupportMDNS set is what switches on the
            // local-control path used later in lan. serverDomain is a format pattern with a single
            // %s slot.
            IoTCoreSmartHome.init(app, config, object : IDKDMNSConfig {
                override val serverDomain = "http://%s"
                override val serviceType = this@SdkCallsExample.serviceType
                override val isSupportMDNS = true
            })
            val users = IoTCoreSmartHome.getUserController()
            // The string signUp returns is opened as a URL and its body read in full, so the
            // request it names has completed before the sign-in on the next line.
            URL(StandInAccounts.signUp("example@example.com")).openStream().use { it.readBytes() }
            // call's default mustSucceed is true, so the run stops here if sign-in or user
            // initialisation fails.
            call("sign in") { users.signInWithUserName("example@example.com", "Passw0rd!", it) }
            call("InitializeUser") { users.initializeUser(it) }
            val devices = IoTCoreSmartHome.getDeviceController()
            // The region id taken from the CreateRegionResponse becomes home, which every add call
            // below and cloudCalls rely on. The !! calls throw if the answer lacks results or an
            // id.
            val home = (call("create region") { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }
                .data as CreateRegionResponse).results!!.regionId!!
            // Local helper that adds a thing at the region's coordinates and returns the thing
            // name the cloud assigned, not the name passed in.
            fun add(mac: String, name: String, firmware: Int, type: Int) = (call("add $name") {
                devices.addThingWithMACAddress(mac, name, firmware, type, 25.03, 121.56, home, null, it)
            }.data as AddDeviceResponse).results!!.thingName!!
            val aircon = add("A0B1C2D3E4F5", "Living room AC", 1, 1)
            val hubThing = add("A0B1C2D3E4F6", "Curtain hub", 3, 0x30)
            LanHubStandIn(hubThing, serviceType, IotBrokerStandIn.tcpUri()).use { hub ->
                IoTCoreSmartHome.startSystem()
                // Waits for the MQTT connection before registering the observer and making any
                // call whose answer comes over MQTT.
                eventually("MQTT connected") { MQTTManager.isMQTTConnected }
                // What the devices answer over MQTT, as the SDK classifies it
                MQTTManager.registerObserverListener(observer { d: DKMQTTResponseData ->
                    if (d.thingName == hubThing || d.response?.contains("\"ThingName\":\"$hubThing\"") == true)
                        // Only messages about the hub are printed: those whose thingName is the
                        // hub, or whose raw response holds its ThingName as a JSON field.
                        println("  MQTT <- ${d.responseType} ${d.thingName}: ${d.response}")
                })
                // The order matters: lan stops mDNS at its end, so curtain's control has to go
                // over MQTT, and webSession switches the SDK's credentials back off before
                // sign-out.
                cloudCalls(home, aircon, hubThing)
                firmware(hubThing)
                lan(hub, hubThing)
                curtain(hubThing)
                webSession()
                val aesKey = config.getStorePasswordAESKey()
                // trim() strips any trailing whitespace from the encoded text before it is printed
                // and fed back to decrypt, which should then return the same password.
                val sealed = AESUtils.encrypt("Passw0rd!", aesKey).trim()
                println("AESUtils.encrypt(\"Passw0rd!\", getStorePasswordAESKey()=\"$aesKey\") -> $sealed; decrypt -> ${AESUtils.decrypt(sealed, aesKey)}")
            }
            call("sign out") { users.signOut(it) }
            google()
        }
    }

    /**
     * Each call here passes mustSucceed as false, so a failed answer is printed and the run goes
     * on.
     */
    private fun cloudCalls(home: String, aircon: String, hub: String) {
        val alexa = IoTCoreSmartHome.getAlexaController()
        call("Alexa getLoginUrl", false) { alexa.getLoginUrl(it) }
        call("Alexa bindAlexa", false) { alexa.bindAlexa("amazon-code-1", "cognito-code-1", it) }
        call("Alexa unbindAlexa", false) { alexa.unbindAlexa("amazon-code-1", it) }
        call("Google Home unbindGoogleHome (nothing linked)", false) { IoTCoreSmartHome.getGoogleHomeController().unbindGoogleHome(it) }
        // Each end device gets its own peripheralUID, so one add does not clash with another in
        // the same region.
        val ends = IoTCoreSmartHome.getEndDeviceController()
        // each body variant of AddPeripheralAdvanceInfo, one end device each
        fun end(label: String, start: (DKAWSListener<DKResult>) -> Unit) = call(label, false, start)
        end("addPeripheralAdvanceInfo") { ends.addPeripheralAdvanceInfo(AddEndDeviceRequestData(homeID = home, peripheralUID = "EM-1", peripheralName = "Meter", voltage = "220"), it) }
        end("addClampOnMeter") { ends.addClampOnMeter(AddClampOnMeterRequest(homeID = home, peripheralUID = "EM-2", peripheralName = "Clamp"), it) }
        end("addClampOnMeterWithoutVoltageParamsVoltage") { ends.addClampOnMeterWithoutVoltageParamsVoltage(AddClampOnMeterWithoutVoltageParamsVoltageRequest(homeID = home, peripheralUID = "EM-3", peripheralName = "Clamp 2"), it) }
        end("addClampOnMeterWithoutVoltageParamsParentMeter") { ends.addClampOnMeterWithoutVoltageParamsParentMeter(AddClampOnMeterWithoutVoltageParamsParentMeterRequest(homeID = home, peripheralUID = "EM-4", peripheralName = "Clamp 3"), it) }
        end("addCHMeterDIM") { ends.addCHMeterDIM(AddCHMeterDIMRequest(homeID = home, peripheralUID = "EM-5", peripheralName = "DIN meter"), it) }
        end("addDryContact") { ends.addDryContact(AddDryContactRequest(homeID = home, peripheralUID = "DC-1", peripheralName = "Door"), it) }
        end("addDryContact (index names)") { ends.addDryContact(AddDryContactWithIndexNameRequest(homeID = home, peripheralUID = "DC-2", peripheralName = "Gate"), it) }
        end("addLightSwitch") { ends.addLightSwitch(AddLightSwitchRequest(homeID = home, peripheralUID = "LS-1", peripheralName = "Porch"), it) }
        end("addLightHouse") { ends.addLightHouse(AddLightHouseRequest(homeID = home, peripheralUID = "LH-1", peripheralName = "Signal"), it) }
        end("addOneChannelSwitchWithMeter") { ends.addOneChannelSwitchWithMeter(AddOneChannelSwitchWithMeterRequest(homeID = home, peripheralUID = "SW-1", peripheralName = "Heater"), it) }
        end("addTwoChannelSwitchWithMeter") { ends.addTwoChannelSwitchWithMeter(AddTwoChannelSwitchWithMeterRequest(homeID = home, peripheralUID = "SW-2", peripheralName = "Fans"), it) }
        end("addTwoChannelSwitchWithMeter (index names)") { ends.addTwoChannelSwitchWithMeter(AddTwoChannelSwitchWithMeterWithIndexNameRequest(homeID = home, peripheralUID = "SW-3", peripheralName = "Lights"), it) }
        // The same MAC pattern as the other things, with a new last byte, keeps this a distinct
        // thing in the region.
        val added = call("addThingNewAPI (AddThing)") { IoTCoreSmartHome.getDeviceController().addThingNewAPI("A0B1C2D3E4F7", "Bedroom AC", 1, 1, home, "", 25.03, 121.56, it) }
        val bedroom = (added.data as AddDeviceResponse).results!!.thingName!!
        // A second air conditioner is added only to serve as the target of moveHub.
        val spare = (call("add a spare unit") { IoTCoreSmartHome.getDeviceController().addThingWithMACAddress("A0B1C2D3E4F8", "Spare", 1, 1, 25.03, 121.56, home, null, it) }
            .data as AddDeviceResponse).results!!.thingName!!
        // moveHub copies from bedroom to spare. The getAllThings that follows shows the region's
        // things as the cloud holds them afterwards.
        call("CopyDevice (moveHub $bedroom -> $spare)", false) { DKIoTClient.device.moveHub(bedroom, spare, it) }
        call("getAllThings after the move", false) { IoTCoreSmartHome.getDeviceController().getAllThings(it) }
        // A version-one smart sleep setting for the living room unit: panel 1 and one stage with a
        // 1.0 degree offset lasting 120 minutes.
        val sleep = DKAWSSmartSleep(DKAWSSmartSleep.SmartSleepMode(panel = 1, stage1 = DKAWSSmartSleep.SmartSleepMode.Stage(degreesOffset = 1.0, durationMinute = 120)), aircon)
        call("smart sleep v1 putSmartSleepMode", false) { DKIoTClient.device.putSmartSleepMode(sleep, it) }
        call("smart sleep v1 getSmartSleepMode", false) { DKIoTClient.device.getSmartSleepMode(aircon, it) }
        // Peripheral "7" is the same peripheral UID that lan and curtain use for the hub's
        // curtain.
        call("GetPeripheralEnergyUsage", false) { IoTCoreSmartHome.getModbusController().getPeripheralEnergyUsage(2026, home, hub, "7", it) }
        // Neither of these two calls takes a listener. Their answers come back over MQTT and are
        // printed by the observer registered in run.
        IoTCoreSmartHome.getDeviceController().retryDeviceOnline(hub)
        println("retryDeviceOnline($hub): registration asked over MQTT")
        IoTCoreSmartHome.getDeviceController().getDeviceShadowInfo(hub)
        println("getDeviceShadowInfo($hub): shadow info asked over MQTT")
        // Gives those MQTT answers two seconds to arrive before firmware begins.
        settle()
    }

    private fun firmware(hub: String) {
        // The repository is initialised before its observer is registered, so progress updates
        // reach the printing observer.
        OTAProgressRepository.init()
        OTAProgressRepository.registerObserverListener(observer { p ->
            println("OTAProgressRepository <- ${p.thingName} ${p.firmwareVersion} progress ${p.progress} ${p.status}")
        })
        val ota = IoTCoreSmartHome.getOTARepository()
        // The OTA list fills asynchronously after startCollectData, hence the wait for it to be
        // non-empty.
        ota.startCollectData()
        eventually("OTA list") { ota.oTAList.isNotEmpty() }
        println("OTARepository.oTAList -> ${ota.oTAList.map { "${it.firmwareId}/${it.firmwareVersion}/${it.firmwareCode} ${it.url}" }}")
        // A request whose URL expires within 30 minutes: the SDK renews it through GetAllOTA first
        val request = DKAWSOTARequest(expireTime = System.currentTimeMillis() / 1000 + 60, firmwareCode = 48, firmwareId = 3, firmwareVersion = "1.1.0", ota = "expired")
        // expireTime is in seconds: at now = t it is t + 60, well inside 30 minutes (1800 s). The
        // answer is only printed through printing, not awaited.
        IoTCoreSmartHome.getDeviceController().requestFirmwareUpdate(hub, request, printing("requestFirmwareUpdate"))
        // The SDK rewrites the ota field of this same request object, so polling request.ota shows
        // when the renewal has come back.
        eventually("the hub's OTA answer") { request.ota != "expired" }
        // The request is printed as JSON through gson to show the fields the renewal filled in.
        println("renewed request -> ${gson.toJson(request)}")
        settle()
    }

    private fun lan(hub: LanHubStandIn, thing: String) {
        val mdns = IoTCoreSmartHome.getMDNSRepository()
        // mDNS discovery starts before the hub announces itself on the test's NsdManager, so the
        // announcement is not missed.
        IoTCoreSmartHome.getMDNSController().startMDNS()
        hub.announce(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java)!!)
        eventually("the hub found over mDNS") { mdns.isDeviceOnline(thing) }
        // The host the repository resolved is the address every MDNSHTTPManager call below is sent
        // to.
        val host = mdns.getHostByThingName(thing)
        println("MDNSRepository -> $thing at $host (${mdns.getMDNSMap()[thing]?.txtMap})")
        val http = MDNSHTTPManager
        // Bridges the suspend calls with runBlocking and returns r.data even on failure, so the
        // callers that parse it assume success.
        fun lan(name: String, request: suspend () -> DKServiceResponse): String {
            val r = runBlocking { request() }
            println("MDNSHTTPManager.$name -> ${if (r.isSuccess) "ok: ${r.data}" else "failed: error ${r.errorCode} ${r.errorMessage}"}")
            return r.data
        }
        // Task IDs rise by one per request, from 1 here to 14 in getAllSchedule, and timestamps
        // are Unix seconds from now().
        lan("getDeviceInfo") { http.getDeviceInfo(host, MDNSGetRequest(1, thing, now())) }
        lan("updateDeviceInfo") { http.updateDeviceInfo(host, MDNSUpdateDeviceInfoRequest("Window hub", 2, thing, now())) }
        lan("updateRoom") { http.updateRoom(host, MDNSUpdateRoomRequest(listOf(MDNSUpdateRoomRequest.Room(roomID = "1", roomName = "Living room", sorting = "0")), 3, thing, now())) }
        lan("updatePeripheral") { http.updatePeripheral(host, MDNSUpdatePeripheralRequest("1", listOf(MDNSUpdatePeripheralRequest.Peripheral("Curtain", "7", "0")), "1", 4, thing, now())) }
        lan("updatePeripheralGroupName") { http.updatePeripheralGroupName(host, MDNSUpdatePeripheralGroupNameRequest("1", "Windows", "1", 5, thing, now())) }
        lan("getAllPeripheral") { http.getAllPeripheral(host, MDNSGetRequest(6, thing, now())) }
        // The SceneID parsed from addScene's results is reused by updateScene, addSceneGroup and
        // both deleteScene calls.
        val scene = JSONObject(lan("addScene") { http.addScene(host, MDNSAddSceneRequest(roomID = "1", sceneName = "Evening", taskID = 7, thingName = thing, timestamp = now())) })
            .getJSONObject("results").getString("SceneID")
        lan("updateScene") { http.updateScene(host, MDNSUpdateSceneRequest("1", mutableListOf(MDNSUpdateSceneRequest.Scene(sceneID = scene, sceneName = "Night")), 8, thing, now())) }
        // Likewise, SceneGroupID from this answer drives the later update and delete of the group.
        val group = JSONObject(lan("addSceneGroup") {
            http.addSceneGroup(host, MDNSAddScceneGroupRequest(sceneGroupName = "All closed", sceneList = listOf(MDNSAddScceneGroupRequest.Scene("1", scene)), taskID = 9, thingName = thing, timestamp = now()))
        }).getJSONObject("results").getString("SceneGroupID")
        lan("updateSceneGroup") { http.updateSceneGroup(host, MDNSUpdateSceneGroupRequest(mutableListOf(MDNSUpdateSceneGroupRequest.SceneGroup(sceneGroupID = group, sceneGroupName = "Bedtime")), 10, thing, now())) }
        lan("deleteSceneGroup") { http.deleteSceneGroup(host, MDNSDeleteSceneGroupRequest(group, 11, thing, now())) }
        lan("deleteScene") { http.deleteScene(host, MDNSDeleteSceneRequest("1", scene, 12, thing, now())) }
        // The same scene is deleted a second time to print how the hub answers for one that no
        // longer exists.
        lan("deleteScene again (gone)") { http.deleteScene(host, MDNSDeleteSceneRequest("1", scene, 13, thing, now())) }
        // Local control: the SDK sends it over the LAN while the hub is found there
        DeviceControlRepository.registerObserverListener(observer { c: DKAWSControl -> println("  DeviceControlRepository <- ${c.thingName} task ${c.taskId} success ${c.isSuccess}") })
        // While the hub is online over mDNS the SDK sends this over HTTP. The returned task id is
        // only printed.
        val task = IoTCoreSmartHome.getDeviceController().controlThing(thing, JsonObject().apply { addProperty("Switch", 0) })
        eventually("the LAN control answered") { hub.status.get("Switch").asInt == 0 }
        println("controlThing($thing, Switch 0) over the LAN: task $task; hub status ${hub.status}")
        settle()
        // the hub's schedules over the LAN (ScheduleController), and over the cloud
        val schedules = IoTCoreSmartHome.getScheduleController()
        // A schedule at 7:30 on Mondays that switches room 1.
        val params = ScheduleParams(thing, "", true, DKScheduleConditions().apply { timeHourIn24 = 7; timeMin = 30; days.add(DKScheduleConditions.Days.Monday) },
            DKScheduleExecutions(roomIdList = mutableListOf(DKScheduleExecutions.RoomId(RoomID = "1", Switch = "1"))))
        val added = call("ScheduleController.addSchedule (LAN)", false) { schedules.addSchedule(params, it) }
        // The ScheduleID from the LAN answer is stored on params, so the update and delete below
        // address the schedule just made.
        params.scheduleID = JSONObject(added.data as String).getJSONObject("results").getString("ScheduleID")
        // Changing only the minute on the same params turns 7:30 into 7:45 for the update.
        params.condition.timeMin = 45
        call("ScheduleController.updateSchedule (LAN)", false) { schedules.updateSchedule(params, it) }
        // Between update and delete, the hub's own schedule list is read directly over HTTP.
        lan("getAllSchedule") { http.getAllSchedule(host, MDNSGetRequest(14, thing, now())) }
        call("ScheduleController.deleteSchedule (LAN)", false) { schedules.deleteSchedule(thing, params.scheduleID, it) }
        // The same kind of schedule made through the cloud manager with a raw JSON body rather
        // than ScheduleParams.
        call("ScheduleManager.addSchedule (cloud)", false) {
            DKIoTClient.schedule.addSchedule(JSONObject().put("ThingName", thing).put("ScheduleName", "Wake up").put("ScheduleEnable", true)
                .put("Conditions", JSONObject().put("Days", JSONArray(listOf(6, 7))).put("Time", JSONArray(listOf(9, 0)))), it)
        }
        call("ScheduleController.getAllSchedule (cloud)", false) { schedules.getAllSchedule(it) }
        // An unknown thing name, printed to show the cloud's failure answer.
        call("ScheduleManager.addSchedule (cloud) for an unknown thing name", false) {
            DKIoTClient.schedule.addSchedule(JSONObject().put("ThingName", "Thing_0").put("ScheduleName", "Wake up"), it)
        }
        // Stopping mDNS takes the hub off the SDK's LAN map, which sends curtain's control over
        // MQTT.
        IoTCoreSmartHome.getMDNSController().stopMDNS()
    }

    private fun curtain(hub: String) {
        // with the hub no longer on the LAN, the curtain control goes over MQTT; the hub's LAN changes above
        // were told on {cognitoId}/datachange/norman/... (printed as they came)
        val control = NormanCurtainControl(roomId = 1, groupId = 1, peripheralUID = 7, position = 40)
        // The control for peripheral 7 in room 1, group 1, asks for position 40. Only the task id
        // comes back, and the hub's reply arrives later over MQTT.
        val task = IoTCoreSmartHome.getDeviceController().controlThing(hub, control)
        println("controlThing($hub, NormanCurtainControl position 40) over MQTT: task $task")
        // Two seconds for the MQTT reply to be printed by the observer.
        settle()
    }

    private fun webSession() {
        // a web UI hands the SDK a signed-in session; HTTP and MQTT then use it instead of the SDK's own sign-in
        val session = runBlocking { KotlinAmplify.Auth.fetchAuthSession() } as AWSCognitoAuthSession
        // The cast throws if the session holds no temporary AWS credentials.
        val credentials = session.awsCredentialsResult.value as AWSTemporaryCredentials
        SDKWebUIUserDataManager.apply {
            userIdToken = session.userPoolTokensResult.value!!.idToken
            accessToken = session.userPoolTokensResult.value!!.accessToken
            cognitoId = session.identityIdResult.value
            accessKeyId = credentials.accessKeyId
            secretAccessKey = credentials.secretAccessKey
            sessionToken = credentials.sessionToken
            // Set last, once every token and key is in place.
            isWebUILogin = true
        }
        // WebCredential's access key id, printed next to the identity id, shows the credentials
        // are now read from the manager.
        println("WebCredential.getCredentials -> ${WebCredential().credentials.awsAccessKeyId} (${SDKWebUIUserDataManager.cognitoId})")
        call("getAllDeviceWithPeripheral in the web UI session", false) { IoTCoreSmartHome.getDeviceController().getAllDeviceWithPeripheral(it) }
        // Switched back so sign-out and the Google sign-in use the SDK's own session again.
        SDKWebUIUserDataManager.isWebUILogin = false
    }

    private fun google() {
        // the hosted UI's sign-in with Google; the phone's browser opens the page Amplify starts (the Cognito
        // stand-in's Google account page) and hands the redirect back
        val users = IoTCoreSmartHome.getUserController()
        // A StandInAccounts activity with a browser, in which Amplify's hosted UI page opens.
        val activity = StandInAccounts.activityWithBrowser()
        // The first value is await's success flag, here named cancelled. browse with null closes
        // the browser without choosing an account.
        val (cancelled, failure) = StandInAccounts.await { users.signInWithGoogle(activity, it); StandInAccounts.browse(activity, null) }
        println("signInWithGoogle, the person closes the browser -> ${describe(cancelled, failure)}")
        // Fails the run if closing the browser still reported success.
        check(!cancelled) { "a cancelled Google sign-in succeeded" }
        // This time an account is chosen in the browser, and the call must succeed.
        call("signInWithGoogle as gina@gmail.example") { users.signInWithGoogle(activity, it); StandInAccounts.browse(activity, "gina@gmail.example") }
        @Suppress("UNCHECKED_CAST")
        val user = call("fetchUserAttributes") { users.fetchUserAttributes(it) }.data as Map<String, String>
        println("signed in with Google: user ${user["sub"]}, e-mail ${user["email"]}")
        // Checks that the cloud API accepts the Google user's session.
        call("GetAccountInformation as the Google user") { DKIoTClient.getUser().getAccountInformation(it) }
    }

    /**
     * Unix seconds, the unit of the LAN requests' timestamp field and of expireTime.
     */
    private fun now() = System.currentTimeMillis() / 1000

    /**
     * Adapts a lambda to IObserver. updateAll is ignored since only single updates are printed.
     */
    private fun <T> observer(onUpdate: (T) -> Unit) = object : IObserver<T> {
        override fun update(data: T) = onUpdate(data)
        override fun updateAll() {}
    }

    /**
     * Listener for calls that are not awaited: it prints the answer when it arrives and checks
     * nothing.
     */
    private fun printing(label: String) = object : DKAWSListener<DKResult> {
        override fun onSuccess(result: DKResult) = println("$label -> ${describe(true, result)}")
        override fun onFailed(result: DKResult) = println("$label -> ${describe(false, result)}")
    }

    /** The answer as the SDK hands it over: its data, or its error (many managers hand over a failure with none). */
    private fun describe(ok: Boolean, result: DKResult) = when {
        // A String payload prints as is, anything else as gson JSON. For example, ok with data
        // "abc" gives "ok: abc".
        result.data != null -> (if (ok) "ok: " else "failed: ") + if (result.data is String) result.data as String else gson.toJson(result.data)
        ok -> "ok"
        // A failure with no data, an empty errorMsg and errorCode -1 prints as giving no detail.
        // Any other failure prints its code and message.
        result.errorMsg.isEmpty() && result.errorCode == -1 -> "failed (the SDK gives no detail)"
        else -> "failed: error ${result.errorCode} ${result.errorMsg}"
    }

    /** Makes one call, waits for its listener and prints the answer; checks the outcome when [mustSucceed]. */
    private fun call(label: String, mustSucceed: Boolean = true, start: (DKAWSListener<DKResult>) -> Unit): DKResult {
        // await runs start with a listener and returns once onSuccess or onFailed has been called,
        // as the pair of success flag and result.
        val (ok, result) = StandInAccounts.await(start)
        println("$label -> ${describe(ok, result)}")
        // With mustSucceed false a failure is only printed. Otherwise it throws
        // IllegalStateException and ends the run.
        check(ok || !mustSucceed) { "$label failed" }
        return result
    }

    /**
     * A thin pass-through, so every wait in the run goes through StandInAccounts.eventually.
     */
    private fun eventually(what: String, condition: () -> Boolean) = StandInAccounts.eventually(what, condition)

    /** Lets the answers that arrive on their own (MQTT) come in and be printed. */
    private fun settle() {
        // Two seconds from now, measured on the monotonic clock.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(2)
        // Idling the main looper runs whatever answers were posted to the main thread, and the 20
        // ms sleep lets background threads deliver more, about 100 rounds in all.
        while (System.nanoTime() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}

/** Runs [SdkCallsExample] outside JUnit's test run (as DriverMain runs the start driver), then exits. */
object ExampleMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore runs the single @Test method as a test runner would, with the
        // RobolectricTestRunner named on the class.
        val result = JUnitCore().run(SdkCallsExample::class.java)
        result.failures.forEach { System.err.println("EXAMPLE FAILED: ${it.trace}") }
        // runCount must be exactly 1, so a run in which the test was never executed does not count
        // as OK.
        val ok = result.wasSuccessful() && result.runCount == 1
        println("EXAMPLE: ${if (ok) "OK" else "FAILED"}")
        // Flushes the summary line before exitProcess ends the JVM.
        System.out.flush()
        // Exit code 0 for OK, 1 otherwise.
        exitProcess(if (ok) 0 else 1)
    }
}

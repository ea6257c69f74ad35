/*
 * Robolectric tests of the Automation tab's jobs: automations, hub schedules, geofence automations
 * and scenes. Each test gets a newly signed-in SignedInHome and changes data through
 * IoTCoreSmartHome's controllers. It then polls a repository with await until the change appears,
 * because an HTTP answer alone leaves the lists unchanged. call runs one controller method and
 * hands back its DKResult; refusals are passed expectSuccess = false. Setup tests instead go
 * straight through DKIoTClient. The geofence test swaps the JVM's default time zone and restores
 * it in a finally block, so later tests see the zone they started with.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import android.Manifest
import com.elbelio.TaiSEIA.iotcore.host.gpsFix
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAWSAutomationToUIAutomationConvert
import com.google.gson.Gson
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.await
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.call
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SceneRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.esg.ESGAutomationRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddSceneResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllScheduleResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.CreateESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.util.TimeZone

/**
 * The Automation tab's jobs through IoTCoreSmartHome's controllers as the pages call them, and the
 * repositories the pages list from: a change reaches the lists only through its own MQTT echo.
 */
@RunWith(RobolectricTestRunner::class)
class AutomationJobsTest {

    /**
     * Replaced before every test, so no test sees another test's signed-in home.
     */
    private lateinit var home: SignedInHome

    @Before
    fun setUp() {
        // signIn returns the same SignedInHome, so the field holds the instance that has been
        // signed in.
        home = SignedInHome().signIn()
    }

    @After
    fun tearDown() {
        // Runs after every test, whether it passed or failed, so each home is closed before the
        // next setUp signs in again.
        home.close()
    }

    /** The automation as DKAutomationViewModel.convertToJsonObject sends it: enabled, one period, one execution. */
    private fun automation(name: String, id: String? = null) = DKAWSAutomation(
        automationID = id,
        automationName = name,
        thingName = home.thingName,
        condition = DKAWSAutomation.Condition(enable = true, type = "Schedule"),
        executions = mutableListOf(DKAWSAutomation.Execution(thingName = home.thingName, control = DKAWSAutomation.Execution.Control(switch = 1, temperatureSetting = 26)))
    )

    /**
     * Each step is checked only through AutomationRepository, which the MQTT echo updates, not the
     * HTTP answer.
     */
    @Test
    fun anAutomationIsCreatedSwitchedOffAndDeleted() {
        val controller = IoTCoreSmartHome.getAutomationController()

        // create (AutomationScheduleCreatePage, PlatformTimeScheduleControlChannel)
        val created = call { controller.createAutomation(JSONObject(Gson().toJson(automation("Morning"))), it) }
        // The id comes from the HTTP answer. It is the key used to find the automation in the
        // repository map below.
        val id = (created.data as AddAutomationResponse).results!!.automationID!!
        // The echo on the add topic must carry the same id under the JSON key AutomationID.
        assertTrue(home.seenOn("/datachange/automation/add").second.contains("\"AutomationID\":\"$id\""))
        // The echo arrives after the call returns, so an immediate read could miss it. await keeps
        // polling until the entry shows up with its name.
        await("created automation never listed") { AutomationRepository.getAllAutomation()[id]?.automationName == "Morning" }
        // The 26 set in automation() must survive the whole trip: Gson to JSON, server, echo,
        // repository.
        assertEquals(26, AutomationRepository.getAllAutomation()[id]!!.executions.single().control.temperatureSetting)

        // enable toggle: the whole automation is sent again with Enable false
        val off = automation("Morning", id).apply { condition.enable = false }
        // An update sends the whole automation again with its id, not only the changed field.
        call { controller.updateAutomation(JSONObject(Gson().toJson(off)), it) }
        // A missing entry gives null, and null == false is false, so this keeps waiting instead of
        // passing on an absent automation.
        await("switched-off automation still enabled") { AutomationRepository.getAllAutomation()[id]?.condition?.enable == false }

        // delete
        call { controller.deleteAutomation(id, it) }
        await("deleted automation still listed") { AutomationRepository.getAllAutomation()[id] == null }
    }

    /**
     * Same cycle as above, but through the ESG controller and ESGAutomationRepository, whose
     * delete also needs the region and thing name.
     */
    @Test
    fun aWeeklyScheduleOfTheHubIsCreatedChangedAndDeleted() {
        val controller = IoTCoreSmartHome.getESGAutomationController()
        // ScheduleMainPage: a weekly schedule (SCHEDULE type) of the hub's air conditioner
        val schedule = DKAWSESGAutomation(
            automationName = "Weekdays 07:30",
            enable = true,
            thingName = home.thingName,
            conditions = DKAWSESGAutomation.Conditions(schedule = DKAWSESGAutomation.Conditions.Schedule(days = listOf(1, 2, 3, 4, 5), time = listOf(7, 30)))
        )

        val created = call { controller.createAutomation(JSONObject(Gson().toJson(schedule)), it) }
        // The create answer is CreateESGAutomationResponse, not AddAutomationResponse, and its id
        // keys ESGAutomationRepository.
        val id = (created.data as CreateESGAutomationResponse).results!!.automationID!!
        await("schedule never listed") { ESGAutomationRepository.getAllAutomation()[id] != null }
        val listed = ESGAutomationRepository.getAllAutomation()[id]!!
        // The schedule sent sets neither automationType nor regionID. Both must therefore be
        // filled in between the call and the listed entry.
        assertEquals(ESGAutomationController.ESGAutomationType.Schedule.value, listed.automationType)
        assertEquals(home.regionId, listed.regionID)
        // time is [hour, minute], so [7, 30] is the 07:30 in the name.
        assertEquals(listOf(7, 30), listed.conditions?.schedule?.time)

        // ScheduleMainPage's row toggle / ScheduleEditPage's Finish
        call { controller.updateAutomation(JSONObject(Gson().toJson(schedule.copy(automationID = id, enable = false))), it) }
        // schedule.copy keeps every other field and adds the id, so the update is the full
        // schedule with enable flipped.
        await("schedule still enabled") { ESGAutomationRepository.getAllAutomation()[id]?.enable == false }

        // ScheduleEditPage's delete
        call { controller.deleteAutomation(id, home.regionId, home.thingName, it) }
        // The region and thing name go with the id, matching what the create carried.
        await("deleted schedule still listed") { ESGAutomationRepository.getAllAutomation()[id] == null }
    }

    /**
     * Three geofence automations are created, and an arrival should run only the two whose period
     * days include today.
     */
    @Test
    fun arrivingHomeRunsTheGeofenceAutomationOnlyOnItsDays() {
        // the automations' periods are in UTC; the phone's zone is UTC here, so today is today in both
        val zone = TimeZone.getDefault()
        // Period days and times are compared in UTC. Setting the phone's zone to UTC makes
        // LocalDate.now() the same day as the automations' day.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // For example, a Wednesday gives 3, so "Home today" gets [3] and "Home other days"
            // gets [1, 2, 4, 5, 6, 7].
            val today = LocalDate.now().dayOfWeek.value // Monday 1 .. Sunday 7, as the app's period days
            // Location permission is granted before the first fix so the app can take location
            // updates.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            // 25.10 - 25.03 = 0.07° of latitude, about 7.8 km, so the phone starts outside the
            // home circle and the later fix at home is a crossing.
            gpsFix(25.10, 121.56) // 7.8 km north of home
            // Builds on automation() but replaces its Schedule condition with a LOCATION one tied
            // to the home region. By default it runs all day, 00:00 to 23:59.
            fun arriving(name: String, days: List<Int>, control: DKAWSAutomation.Execution.Control, start: List<Int> = listOf(0, 0), end: List<Int> = listOf(23, 59)) = automation(name).apply {
                condition = DKAWSAutomation.Condition(enable = true, type = "LOCATION",
                    geofencing = DKAWSAutomation.Condition.Geofencing(arrive = 1000, latitude = 25.03, longitude = 121.56, regionId = home.regionId),
                    period = DKAWSAutomation.Condition.Period(days = days, start = start, end = end))
                executions = mutableListOf(DKAWSAutomation.Execution(thingName = home.thingName, control = control))
            }
            val controller = IoTCoreSmartHome.getAutomationController()
            // Its Switch 1 control must reach the device.
            val onToday = (call { controller.createAutomation(JSONObject(Gson().toJson(arriving("Home today", listOf(today), DKAWSAutomation.Execution.Control(switch = 1)))), it) }
                .data as AddAutomationResponse).results!!.automationID!!
            // Covers every day but today. Its Mode 2 control must never be published.
            val otherDays = (call { controller.createAutomation(JSONObject(Gson().toJson(arriving("Home other days", (1..7).filter { it != today }, DKAWSAutomation.Execution.Control(mode = 2)))), it) }
                .data as AddAutomationResponse).results!!.automationID!!
            // "any time" (00:00-23:59) as a phone in Taipei stores it: 16:00-15:59 UTC, across midnight; its first device was removed since
            val anyTime = arriving("Home any time", listOf(today), DKAWSAutomation.Execution.Control(fanSpeed = 3), listOf(16, 0), listOf(15, 59))
                .apply { executions.add(0, DKAWSAutomation.Execution(thingName = "removed-device", control = DKAWSAutomation.Execution.Control(switch = 0))) }
            // Its start time 16:00 is later than its end time 15:59, so the period wraps past
            // midnight. It still counts as covering today.
            val acrossMidnight = (call { controller.createAutomation(JSONObject(Gson().toJson(anyTime)), it) }.data as AddAutomationResponse).results!!.automationID!!
            // their MQTT echo lists them and AutomationRepository.setGeoFence registers their geofences with Play
            // services (the stand-in), which the app notes in its database once added
            val geoFencing = AppDatabase.getInstance().geoFencingDao()
            // The listing alone does not prove registration, so this waits until all three ids are
            // noted in the geofencing table. runBlocking lets the polling lambda call the DAO's
            // isExist.
            await("geofences never added") { runBlocking { geoFencing.isExist(onToday) && geoFencing.isExist(otherDays) && geoFencing.isExist(acrossMidnight) } }
            // its page (AutomationViewModel.convertDataSDKToUI) keeps the region it is tied to, which a save sends again
            val shown = DKAWSAutomationToUIAutomationConvert.convert(AutomationRepository.getAllAutomation()[onToday])
            // A later save sends this UI model back, so the region id must survive the conversion.
            assertEquals(home.regionId, shown.automationConditionData?.conditionGPSData?.regionData?.regionId)

            // the phone comes home: the fix crosses the circles and GeofenceBroadcastReceiver hears of it
            home.seen.clear()
            // seen was cleared just above, so only messages caused by this fix count below.
            gpsFix(25.03, 121.56)
            // Runs the posted work on the main looper, including the geofence receiver.
            ShadowLooper.idleMainLooper()

            // only today's automations reach the air conditioner, with the trigger they came from
            val controls = List(2) { home.seenOn("/${home.thingName}/control/request").second }
            // Two messages are read because two automations match today. Their order is not fixed,
            // hence any(). The Switch 1 message must name the trigger it came from: Geofencing
            // with Arrive 1000.
            assertTrue(controls.toString(), controls.any { it.contains("\"Switch\":1") && it.contains("\"Geofencing\":{\"Arrive\":1000}") })
            // FanSpeed 3 is the across-midnight automation's control on the home device. Its first
            // execution targets the removed device, and that must not stop it.
            assertTrue(controls.toString(), controls.any { it.contains("\"FanSpeed\":3") })
            // Gives any late control request time to arrive before the check below.
            Thread.sleep(1500)
            // home.seen must hold no control request at all. This covers the other-days automation
            // and the removed-device execution.
            assertFalse(home.seen.any { it.first.endsWith("/control/request") })
        } finally {
            // Restores the zone saved before the try, even when an assertion failed.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Scenes follow the same rule as automations: SceneRepository changes only when the echo comes
     * in.
     */
    @Test
    fun aSceneIsAddedReorderedAndDeleted() {
        val controller = IoTCoreSmartHome.getSceneController()
        // AutomationControlCreatePage
        val request = AddSceneRequestData(icon = "1", sceneName = "Good night", sorting = "0",
            thingNameList = mutableListOf(AddSceneRequestData.ThingName(switch = "0", thingName = home.thingName)))
        // The scene id from the answer keys SceneRepository.currentHashMap.
        val sceneId = (call { controller.addScene(request, it) }.data as AddSceneResponse).results!!.sceneID!!
        await("scene never listed") { SceneRepository.currentHashMap[sceneId]?.sceneName == "Good night" }
        assertEquals(home.thingName, SceneRepository.currentHashMap[sceneId]!!.thingNameList.single().thingName)

        // drag reorder (OneShotListFragment): the whole list with new Sorting values
        val reorder = UpdateSceneRequest(mutableListOf(UpdateSceneRequest.Scene(icon = "1", sceneID = sceneId, sceneName = "Good night", sorting = "3",
            thingNameList = mutableListOf(UpdateSceneRequest.Scene.ThingName(switch = "0", thingName = home.thingName)))))
        // Reordering sends the whole list with new Sorting values. Sorting is a string, and "3"
        // must come back as the same string.
        call { controller.updateScene(reorder, it) }
        await("scene not moved") { SceneRepository.currentHashMap[sceneId]?.sorting == "3" }

        // delete
        call { controller.deleteScene(sceneId, it) }
        await("deleted scene still listed") { SceneRepository.currentHashMap[sceneId] == null }
    }

    /**
     * No echo is involved here: the schedule is read back over HTTP through the schedule
     * controller.
     */
    @Test
    fun theHubsSchedulesAreListedFromTheCloud() {
        // no app page: a schedule the hub holds, made by another client of the home
        val made = JSONObject("""{"ThingName":"${home.thingName}","ScheduleName":"Lights off","ScheduleEnable":true,"Conditions":{"Days":[1,2,3,4,5],"Time":[22,0]}}""")
        // Goes through DKIoTClient directly, as another client of the home would, without the
        // schedule controller.
        call { DKIoTClient.schedule.addSchedule(made, it) }

        val listed = call { IoTCoreSmartHome.getScheduleController().getAllSchedule(it) }.data as GetAllScheduleResponse
        // single() fails if the home device appears more than once, or holds anything other than
        // this one schedule.
        val schedule = listed.results!!.thingNameList!!.single { it.thingName == home.thingName }.scheduleList.single()
        assertEquals("Lights off", schedule.scheduleName)
        assertTrue(schedule.scheduleEnable)
        assertEquals(listOf(22, 0), schedule.conditions?.time)
    }

    /**
     * Data created on the server without a local echo must appear once the repositories collect at
     * start.
     */
    @Test
    fun whatTheServerHoldsIsListedAtStart() {
        // made on another phone of the family while this one was away: no echo reached it
        val automationId = (call { DKIoTClient.automation.createAutomation(JSONObject(Gson().toJson(automation("Away"))), it) }
            .data as AddAutomationResponse).results!!.automationID!!
        val request = AddSceneRequestData(icon = "2", sceneName = "Leaving", sorting = "1")
        // This request has no thingNameList, so the scene is created with no devices.
        val sceneId = (call { DKIoTClient.scene.addScene(request, it) }.data as AddSceneResponse).results!!.sceneID!!
        // Proves that creating through DKIoTClient did not reach the repository, so the entry
        // below can only come from the start-up collection.
        assertNull(AutomationRepository.getAllAutomation()[automationId])

        // Both repositories fetch the server's lists, as they do at app start.
        AutomationRepository.startCollectData()
        SceneRepository.startCollectData()

        await("automation not listed at start") { AutomationRepository.getAllAutomation()[automationId]?.automationName == "Away" }
        await("scene not listed at start") { SceneRepository.currentHashMap[sceneId]?.sceneName == "Leaving" }
    }

    /**
     * Each refused call must report failure to its listener and publish nothing.
     */
    @Test
    fun refusedChangesReachThePageAndChangeNoList() {
        val automations = IoTCoreSmartHome.getAutomationController()
        // the page's convertToJsonObject gave nothing: no call at all
        call(expectSuccess = false) { automations.createAutomation(null, it) }
        // an automation another phone deleted meanwhile
        call(expectSuccess = false) { automations.updateAutomation(JSONObject(Gson().toJson(automation("Gone", "no-such-automation"))), it) }
        call(expectSuccess = false) { automations.deleteAutomation("no-such-automation", it) }
        call(expectSuccess = false) { IoTCoreSmartHome.getSceneController().deleteScene("no-such-scene", it) }
        // A schedule delete also needs its region and thing name, as in the create-and-delete
        // test.
        call(expectSuccess = false) { IoTCoreSmartHome.getESGAutomationController().deleteAutomation("no-such-schedule", home.regionId, home.thingName, it) }

        // nothing was published for any of them: the next data change seen is this one
        IoTCoreSmartHome.getAutomationController().createAutomation(JSONObject(Gson().toJson(automation("Marker"))), object : DKAWSListener<DKResult> {})
        // The first automation data change published after the refusals must be the Marker's add.
        // Any publish from a refused call would come first and fail this.
        val first = home.seenOn("/datachange/automation/")
        assertTrue(first.first, first.first.endsWith("/datachange/automation/add"))
        assertTrue(first.second.contains("Marker"))
        // Also confirms that no refused id found its way into either list.
        assertNull(AutomationRepository.getAllAutomation()["no-such-automation"])
        assertFalse(SceneRepository.currentHashMap.containsKey("no-such-scene"))
    }
}

/*
 * Drives a hub through IoTCoreSmartHome's controllers while LanHubStandIn answers as the device,
 * and waits with HomeSession's eventually for results that arrive asynchronously. setUp installs
 * an mDNS config and opens a HomeSession. It registers the hub's thing in a new region and builds
 * LanHubStandIn from the returned thingName and the broker's TCP URI before starting the system.
 * tearDown undoes these steps: it stops mDNS, clears the global DKMDNSConfig.config, then closes
 * the hub and the session. The tests cover mDNS discovery with LAN control and schedules, a
 * firmware update whose URL is renewed, and curtain control over MQTT.
 */
package com.velrobex.www.dkiotsdk.logiclayer.mdns

import android.net.nsd.NsdManager
import com.google.gson.JsonObject
import com.velrobex.www.dkiotsdk.DKMDNSConfig
import com.velrobex.www.dkiotsdk.config.IDKDMNSConfig
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.eventually
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.succeeds
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTARequest
import com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain.NormanCurtainControl
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTAProgressData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.OTAProgressRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.ScheduleParams
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.broker.IotBrokerStandIn
import standin.lanhub.LanHubStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A hub of the home reached as an SDK caller reaches it (no screen does): found over mDNS and then controlled and
 * given schedules over the LAN, its firmware updated over MQTT with the URL renewed through GetAllOTA,
 * and a curtain behind it moved over MQTT.
 */
@RunWith(RobolectricTestRunner::class)
class LanHubTest {

    private lateinit var home: HomeSession
    private lateinit var hub: LanHubStandIn

    @Before
    fun setUp() {
        DKMDNSConfig.config = object : IDKDMNSConfig {
            override val serverDomain = "http://%s"
            override val serviceType = "_dkhub._tcp"
            override val isSupportMDNS = true
        }
        home = HomeSession()
        val region = home.region("Home")
        // The thing name comes from the cloud's AddDeviceResponse, and the `!!` fail setup if it
        // is missing.
        val thing = (succeeds { IoTCoreSmartHome.getDeviceController().addThingWithMACAddress("0A0B0C0D0E01", "Curtain hub", 3, 0x30, 25.03, 121.56, region, null, it) }
            .data as AddDeviceResponse).results!!.thingName!!
        hub = LanHubStandIn(thing, "_dkhub._tcp", IotBrokerStandIn.tcpUri())
        home.startSystem()
    }

    @After
    fun tearDown() {
        IoTCoreSmartHome.getMDNSController().stopMDNS()
        // DKMDNSConfig.config is process-wide, so it is set back to null to keep mDNS support from
        // leaking into later tests.
        DKMDNSConfig.config = null
        hub.close()
        home.close()
    }

    @Test
    fun aHubFoundOverMDNSIsControlledAndScheduledOverTheLan() {
        // Browsing starts before the hub announces through Robolectric's NsdManager. The wait ends
        // once the mDNS repository reports the thing as reachable for local control.
        IoTCoreSmartHome.getMDNSController().startMDNS()
        hub.announce(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java)!!)
        eventually("the hub found over mDNS") { IoTCoreSmartHome.getMDNSRepository().isGoLocalControl(hub.thingName) }

        // The result is read from the hub's own status, not from a callback: Switch must become 0
        // there.
        IoTCoreSmartHome.getDeviceController().controlThing(hub.thingName, JsonObject().apply { addProperty("Switch", 0) })
        eventually("the LAN control") { hub.status.get("Switch").asInt == 0 }

        val params = ScheduleParams(hub.thingName, "", true, DKScheduleConditions().apply { timeHourIn24 = 7; timeMin = 30 })
        // The schedule's data is a JSON string. Its results.Conditions.Time array must hold the
        // hour and minute set above, for example [7, 30] for 07:30.
        val added = JSONObject(succeeds { IoTCoreSmartHome.getScheduleController().addSchedule(params, it) }.data as String)
        assertEquals(listOf(7, 30), added.getJSONObject("results").getJSONObject("Conditions").getJSONArray("Time").let { t -> List(2) { t.getInt(it) } })
        val id = added.getJSONObject("results").getString("ScheduleID")
        succeeds { IoTCoreSmartHome.getScheduleController().deleteSchedule(hub.thingName, id, it) }
        // The first delete removed the schedule, so deleting the same ScheduleID again must report
        // false.
        assertEquals(false, HomeSession.call { IoTCoreSmartHome.getScheduleController().deleteSchedule(hub.thingName, id, it) }.first)
    }

    @Test
    fun aFirmwareUpdateWhoseUrlExpiresSoonIsRenewedAndReported() {
        val progress = LinkedBlockingQueue<DKAWSOTAProgressData>()
        OTAProgressRepository.init()
        OTAProgressRepository.registerObserverListener(object : IObserver<DKAWSOTAProgressData> {
            override fun update(data: DKAWSOTAProgressData) { progress.add(data) }
            override fun updateAll() {}
        })
        // expireTime is in epoch seconds, 60 seconds from now. The test expects the SDK to
        // overwrite request.ota in place with serverDomain/firmware/3/1.1.0.bin, built from
        // firmwareId 3 and version 1.1.0.
        val request = DKAWSOTARequest(expireTime = System.currentTimeMillis() / 1000 + 60, firmwareCode = 48, firmwareId = 3, firmwareVersion = "1.1.0", ota = "expired")
        succeeds { IoTCoreSmartHome.getDeviceController().requestFirmwareUpdate(hub.thingName, request, it) }
        eventually("the OTA progress") { progress.isNotEmpty() }
        // eventually has already seen an entry, so poll returns the first progress report; the
        // `!!` fail the test if there is none.
        val reported = progress.poll(1, TimeUnit.SECONDS)!!
        assertEquals("${home.cloud.serverDomain}/firmware/3/1.1.0.bin", request.ota)
        assertEquals(hub.thingName to 100, reported.thingName to reported.progress)
        assertEquals("1.1.0", hub.info.get("FirmwareVersion").asString)
    }

    @Test
    fun aCurtainBehindTheHubIsMovedOverMQTTAndAnUnknownOneIsRefused() {
        // The paired curtain uses ids 1, 1 and 7, matching roomId, groupId and peripheralUID in
        // the first control below. peripheralUID 8 was never paired.
        hub.pair("1", "1", "7", "Curtain")
        val results = LinkedBlockingQueue<DKAWSControl>()
        DeviceControlRepository.registerObserverListener(object : IObserver<DKAWSControl> {
            override fun update(data: DKAWSControl) { results.add(data) }
            override fun updateAll() {}
        })
        val devices = IoTCoreSmartHome.getDeviceController()
        // controlThing returns a task id, and each answer reaches the DeviceControlRepository
        // observer tagged with that id.
        val moved = devices.controlThing(hub.thingName, NormanCurtainControl(roomId = 1, groupId = 1, peripheralUID = 7, position = 40))
        eventually("the curtain's answer") { results.any { it.taskId == moved } }
        val unknown = devices.controlThing(hub.thingName, NormanCurtainControl(roomId = 1, groupId = 1, peripheralUID = 8, position = 40))
        eventually("the unknown curtain's answer") { results.any { it.taskId == unknown } }
        // Answers are looked up by task id in the order [moved, unknown], so the expected list is
        // [true, false].
        assertEquals(listOf(true, false), listOf(moved, unknown).map { task -> results.first { it.taskId == task }.isSuccess })
    }
}

package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.google.gson.JsonParser
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.eventually
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.signUpAndSignIn
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.broker.IotBrokerStandIn
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Messages: the billboard and history repositories that startSystem starts, read as the home page's red dot and the
 * billboard and history pages read them (through IoTCoreSmartHome), against the Cognito, cloud API and broker stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {

    @Before
    fun setUp() {
        StandInAccounts.start(withBroker = true)
    }

    @After
    fun tearDown() {
        await { IoTCoreSmartHome.getUserController().signOut(it) }
    }

    /** The billboards of the three categories are fetched and stored; read flags survive a refetch. */
    @Test
    fun billboardsAreFetchedAndMarkedRead() {
        signUpAndSignIn("billboard@example.com")
        UserRepository.startCollectData()
        eventually("no host user") { UserRepository.getHostUser() != null }
        val billboards = IoTCoreSmartHome.getBillboardRepository()

        billboards.startCollectData()
        eventually("no billboards") {
            billboards.activityList.size == 2 && billboards.personalList.size == 1 && billboards.importantList.size == 1
        }
        assertEquals(listOf("Spring cleaning offer", "New app features"), billboards.activityList.map { it.title })
        assertEquals("Service maintenance", billboards.importantList.single().title)
        assertTrue((billboards.activityList + billboards.personalList + billboards.importantList).none { it.isRead })

        // A tapped message, then "mark all read" on the personal tab
        // (the page is told once all three lists are read again; a second refresh started before that could be overtaken)
        val told = AtomicBoolean()
        billboards.registerObserverListener(object : IObserver<MessageType> {
            override fun update(data: MessageType) {}
            override fun updateAll() { told.set(billboards.activityList.map { it.isRead } == listOf(false, true)) }
        })
        IoTCoreSmartHome.getBillboardController().updateReadStatus(billboards.activityList[1].messageID, true)
        eventually("never read") { told.get() }
        IoTCoreSmartHome.getBillboardController().updateCategoryReadStatus(2, true)
        eventually("category never read") { billboards.personalList.single().isRead }
        assertEquals(listOf(false, true), billboards.activityList.map { it.isRead })

        billboards.startCollectData()
        Thread.sleep(500)
        eventually("read flags lost") {
            billboards.activityList.map { it.isRead } == listOf(false, true) && billboards.personalList.single().isRead &&
                !billboards.importantList.single().isRead
        }
    }

    /** History events come newest first in pages of 50; loadMore appends the next page, then ends. */
    @Test
    fun historyPagesLoadUntilTheEnd() {
        signUpAndSignIn("history@example.com")
        val region = await { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }
            .second.data as CreateRegionResponse
        // Each device the cloud registers brings three history events: 17 devices, 51 events
        runBlocking {
            repeat(17) { i ->
                val mac = "A0B0C0D0E0%02X".format(i)
                assertTrue(HTTPManager.addDevice(mac, "AC $i", 1, 1, 25.03, 121.56, region.results!!.regionId!!, null).isSuccess)
            }
        }
        val history = IoTCoreSmartHome.getHistoryRepository()

        history.startCollectData()
        eventually("no history") { history.historyEventList.size == 50 }
        val times = history.historyEventList.map { it.timestamp!!.toLong() }
        assertEquals(times.sortedDescending(), times)

        val calls = mutableListOf<String>()
        val listener = object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) { calls += "success" }
            override fun onFailed(result: DKResult) { calls += "failed" }
            override fun onDataListEnd(result: DKResult) { calls += "end" }
        }
        history.loadMore(listener)
        eventually("no next page") { calls.size == 2 }
        assertEquals(listOf("success", "end"), calls)
        assertEquals(51, history.historyEventList.size)
        assertTrue(history.historyEventList.last().timestamp!!.toLong() <= times.last())

        // At the end no request is made
        history.loadMore(listener)
        assertEquals(listOf("success", "end", "end"), calls)
    }

    /** The collection as TabMain starts it: startSystem collects the history and billboards; an event the device reports comes first. */
    @Test
    fun startSystemCollectsHistoryAndADeviceReportComesFirst() {
        signUpAndSignIn("report@example.com")
        val region = await { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }
            .second.data as CreateRegionResponse
        val thing = runBlocking {
            val added = HTTPManager.addDevice("A0B0C0D0E0FF", "AC", 1, 1, 25.03, 121.56, region.results!!.regionId!!, null)
            JsonParser.parseString(added.data).asJsonObject.getAsJsonObject("results").get("ThingName").asString
        }
        val history = IoTCoreSmartHome.getHistoryRepository()

        IoTCoreSmartHome.startSystem()
        eventually("no history") { history.historyEventList.size == 3 }
        val billboards = IoTCoreSmartHome.getBillboardRepository()
        eventually("no billboards") { billboards.activityList.size + billboards.personalList.size + billboards.importantList.size == 4 }
        eventually("MQTT never connected") { MQTTManager.isMQTTConnected }

        val me = runBlocking { UserManager.getUserCognitoID() }
        val device = MqttClient(IotBrokerStandIn.tcpUri(), "device-side", MemoryPersistence())
        device.connect()
        try {
            val report = """{"Timestamp":"${System.currentTimeMillis() / 1000 + 60}","Switch":0,"Condition":null}"""
            // The app subscribes a thing's topics when it first asks it something: the device repeats until heard
            for (i in 1..100) {
                device.publish("$me/$thing/history-event/report", report.toByteArray(), 0, false)
                Thread.sleep(200)
                if (history.historyEventList.size > 3) break
            }
        } finally {
            device.disconnect()
            device.close()
        }
        eventually("the report never came") { history.historyEventList.size == 4 }
        assertEquals(thing, history.historyEventList.first().thingName)
        assertEquals(0, history.historyEventList.first().switch)
    }
}

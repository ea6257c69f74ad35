package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.cloud.CloudApiStandIn
import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityGroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.GroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.HistoryRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MQTTStatusRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.RegionRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SceneRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.esg.ESGAutomationRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.broker.IotBrokerStandIn
import standin.devices.ThingStandIn
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * What the job tests share: the cloud API and broker stand-ins, a signed-in host (a web UI session, as
 * RegionControllerTest and MQTTManagerTest do it) whose home has one region and one air conditioner, and
 * the app's quick login (QuickLoginRepository), which fills the device list and connects MQTT.
 * [device] is the device side on the broker's plain port: it sees every topic.
 */
class SignedInHome {

    val cloud = CloudApiStandIn().start()
    private val broker = runCatching { IotBrokerStandIn() }.onFailure { cloud.stop() }.getOrThrow()
    val device = MqttClient(IotBrokerStandIn.tcpUri(), "device-side", MemoryPersistence())
    val seen = LinkedBlockingQueue<Pair<String, String>>()
    lateinit var regionId: String
    lateinit var thingName: String

    init {
        try {
            start()
        } catch (e: Throwable) {
            close()
            throw e
        }
    }

    private fun start() {
        ThingStandIn.connect(device, "#") { topic, message -> seen.add(topic to String(message.payload)) }
        DKApplication.applicationContext = RuntimeEnvironment.getApplication()
        DKConfig.config = object : IDKConfig {
            override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
            override val AWSConfigJSON = "{}"
            override val serverDomain = cloud.serverDomain
            override fun getOTAKey() = ""
            override fun getStorePasswordAESKey() = ""
        }
        HTTPManager.init()
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val expiry = System.currentTimeMillis() / 1000 + 3600
        SDKWebUIUserDataManager.userIdToken = listOf("""{"alg":"RS256"}""", """{"sub":"jobs-host","email":"host@example.com","exp":$expiry}""")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".signature"
        SDKWebUIUserDataManager.accessToken = "access-token"
        SDKWebUIUserDataManager.accessKeyId = "ASIATESTACCESSKEY"
        SDKWebUIUserDataManager.secretAccessKey = "test-secret"
        SDKWebUIUserDataManager.sessionToken = "test-session-token"
        SDKWebUIUserDataManager.isWebUILogin = true
    }

    /** A region with one air conditioner, then the quick login, until MQTT is connected. */
    fun signIn(): SignedInHome = try {
        signInNow()
    } catch (e: Throwable) {
        close()
        throw e
    }

    private fun signInNow(): SignedInHome {
        regionId = (call { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }
            .data as CreateRegionResponse).results!!.regionId!!
        thingName = (call {
            IoTCoreSmartHome.getDeviceController().addThingWithMACAddress("A0B1C2D3E4F5", "Living room AC", 1, 1, 25.03, 121.56, regionId, null, it)
        }.data as AddDeviceResponse).results!!.thingName!!
        // A repository hears MQTT from its first use on; startSystem uses each of them at sign-in
        listOf(RegionRepository, GroupRepository, ElectricityGroupRepository, SceneRepository, AutomationRepository,
            ESGAutomationRepository, HistoryRepository)
        MQTTStatusRepository.init()
        quickLogin()
        await("MQTT never connected") { MQTTStatusRepository.currentStatus == MQTTStatusRepository.MQTTConnectStatus.CONNECTED }
        return this
    }

    /** The quick login, as startSystem starts it (and again on every restart); its repository updates run partly on the main thread. */
    fun quickLogin() {
        val done = CountDownLatch(1)
        QuickLoginRepository.startCollectData { ok, _ -> if (ok) done.countDown() }
        await("quick login failed") { done.count == 0L }
    }

    fun close() {
        runCatching { MQTT.disconnect() }
        SDKWebUIUserDataManager.isWebUILogin = false
        runCatching { device.disconnect() }
        runCatching { device.close() }
        broker.close()
        cloud.stop()
    }

    /** The first message the device side sees on a topic containing [fragment]. */
    fun seenOn(fragment: String): Pair<String, String> {
        while (true) {
            val message = seen.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("nothing on *$fragment*")
            if (message.first.contains(fragment)) return message
        }
    }

    companion object {
        /** Runs one controller call and waits for its listener; checks whether it succeeded. */
        fun call(expectSuccess: Boolean = true, start: (DKAWSListener<DKResult>) -> Unit): DKResult {
            val done = CountDownLatch(1)
            var succeeded = false
            var outcome: DKResult? = null
            start(object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    succeeded = true
                    outcome = result
                    done.countDown()
                }

                override fun onFailed(result: DKResult) {
                    outcome = result
                    done.countDown()
                }
            })
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS))
            assertEquals(expectSuccess, succeeded)
            return outcome!!
        }

        /** Waits until [condition] holds (the main looper idled between looks, for LiveData posts). */
        fun await(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                ShadowLooper.idleMainLooper()
                if (System.currentTimeMillis() > end) throw AssertionError(what)
                Thread.sleep(50)
            }
        }
    }
}

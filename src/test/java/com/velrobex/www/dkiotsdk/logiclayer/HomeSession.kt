package com.velrobex.www.dkiotsdk.logiclayer

import android.os.Looper
import com.amplifyframework.core.Amplify
import com.velrobex.www.cloud.CloudApiStandIn
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.broker.IotBrokerStandIn
import standin.cognito.CognitoStandIn
import standin.devices.ThingStandIn
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Test scaffolding of the home, control and settings job tests: the host stand-ins (Cognito, cloud API, IoT broker)
 * and the SDK started as the app starts it (IoTCoreSmartHome.init with the app's collect setting, a Cognito
 * sign-in, then startSystem), with a device stand-in (stubs/host/devices, ThingStandIn) on the broker's plain MQTT
 * port for each thing it registers: it answers the registration, status and control requests from the state it holds.
 */
class HomeSession {

    companion object {
        private const val EMAIL = "home@example.com"
        private const val PASSWORD = "Passw0rd!"

        @Volatile
        private var serverDomain = ""

        /** As the app's DKUIAWSConfig: loopback hosts, and only the plain device collection left out. */
        private val config = object : IDKConfig {
            override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
            override val AWSConfigJSON = StandInAccounts.amplifyConfig
            override val serverDomain get() = HomeSession.serverDomain
            override fun getOTAKey() = ""
            override fun getStorePasswordAESKey() = ""
            override val exclusiveCollectDataList: MutableList<ExclusiveCollectData>
                get() = mutableListOf(ExclusiveCollectData.Device)
        }

        /** Runs one SDK call and waits for its listener (the SDK answers on its own threads); true when it succeeded. */
        fun call(start: (DKAWSListener<DKResult>) -> Unit): Pair<Boolean, DKResult> = StandInAccounts.await(start)

        fun succeeds(start: (DKAWSListener<DKResult>) -> Unit): DKResult =
            call(start).also { assertEquals("call failed", true, it.first) }.second

        /** Waits up to [seconds] for [condition]. */
        fun eventually(what: String, seconds: Long = 15, condition: () -> Boolean) {
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
            while (!condition()) {
                check(System.nanoTime() < deadline) { "not within $seconds s: $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }

    val broker = IotBrokerStandIn()
    val cloud = CloudApiStandIn().apply { identityPoolId = StandInAccounts.IDENTITY_POOL }.start()

    /** The device of each thing, by thing name. */
    val devices = ConcurrentHashMap<String, ThingStandIn>()

    /** Every request the devices saw: "topic payload". */
    val requests = LinkedBlockingQueue<String>()

    init {
        serverDomain = cloud.serverDomain
        CognitoStandIn.start(StandInAccounts.amplifyConfig)
        if (Amplify.Auth.plugins.isEmpty()) {
            IoTCoreSmartHome.init(RuntimeEnvironment.getApplication(), config)
        } else {
            DKConfig.config = config
            HTTPManager.init()
        }
        try {
            signIn()
        } catch (e: Throwable) {
            close()
            throw e
        }
    }

    private fun signIn() {
        val users = IoTCoreSmartHome.getUserController()
        if (runBlocking { users.isLogin() }) return
        if (!call { users.signInWithUserName(EMAIL, PASSWORD, it) }.first) StandInAccounts.signUpAndSignIn(EMAIL, PASSWORD)
    }

    /** Creates a region through the SDK (as RegionCreatePage); its id. */
    fun region(name: String): String =
        (succeeds { IoTCoreSmartHome.getRegionController().createRegion(name, 25.03, 121.56, emptyList(), it) }.data as CreateRegionResponse)
            .results!!.regionId!!

    /**
     * Registers a device of [deviceType] in [regionId] through the SDK (as PairPeripheralInfoPage), and connects its
     * device, which answers with [registration] and [status]; its thing name.
     */
    fun device(mac: String, name: String, deviceType: Int, regionId: String, registration: String, status: String): String {
        val added = succeeds {
            IoTCoreSmartHome.getDeviceController().addThingWithMACAddress(mac, name, 1, deviceType, 25.03, 121.56, regionId, null, it)
        }
        val thingName = (added.data as AddDeviceResponse).results!!.thingName!!
        devices[thingName] = ThingStandIn(thingName, registration, status).apply {
            onRequest = { topic, payload -> requests.add("$topic $payload") }
            connect()
        }
        return thingName
    }

    /** Starts the SDK's data system as the tab page does, and waits for the MQTT connection. */
    fun startSystem() {
        IoTCoreSmartHome.startSystem()
        eventually("MQTT connected", 20) { MQTTManager.isMQTTConnected }
    }

    /** Publishes [payload] as the device [thingName] would on its rule topic ({user}/{thing}/{rule}/response). */
    fun publishAsDevice(thingName: String, rule: String, payload: String) {
        val user = MQTTManager.getControlTopicRequest(thingName).substringBefore("/$thingName/")
        devices.getValue(thingName).publish("$user/$thingName/$rule/response", payload)
    }

    fun close() {
        MQTT.disconnect()
        devices.values.forEach { it.close() }
        broker.close()
        cloud.stop()
    }
}

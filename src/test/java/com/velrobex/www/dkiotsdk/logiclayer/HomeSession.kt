package com.velrobex.www.dkiotsdk.logiclayer

import android.os.Looper
import com.amplifyframework.core.Amplify
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.broker.IotBrokerStandIn
import standin.cognito.CognitoStandIn
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Test scaffolding of the home, control and settings job tests: the host stand-ins (Cognito, cloud API, IoT broker)
 * and the SDK started as the app starts it (IoTCoreSmartHome.init with the app's collect setting, a Cognito
 * sign-in, then startSystem), with the device side on the broker's plain MQTT port: it answers the registration,
 * status and control requests of the things it is given as the devices would, from the status it holds.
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
    private val deviceSide = MqttClient(IotBrokerStandIn.tcpUri(), "device-side", MemoryPersistence())

    /** The status each thing reports, by thing name; a control merges its keys in. */
    val status = ConcurrentHashMap<String, JsonObject>()
    val registration = ConcurrentHashMap<String, JsonObject>()

    /** Whether the devices answer controls (a device that does not lets the control time out). */
    @Volatile
    var answerControls = true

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
            SignedInHome.connectDeviceSide(deviceSide, "+/+/registration/request", "+/+/status/request", "+/+/control/request") { topic, message ->
                answer(topic, String(message.payload))
            }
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
     * Registers a device of [deviceType] in [regionId] through the SDK (as PairPeripheralInfoPage), and makes the
     * device side answer for it with [registration] and [status]; its thing name.
     */
    fun device(mac: String, name: String, deviceType: Int, regionId: String, registration: String, status: String): String {
        val added = succeeds {
            IoTCoreSmartHome.getDeviceController().addThingWithMACAddress(mac, name, 1, deviceType, 25.03, 121.56, regionId, null, it)
        }
        val thingName = (added.data as AddDeviceResponse).results!!.thingName!!
        this.registration[thingName] = JsonParser.parseString(registration).asJsonObject
        this.status[thingName] = JsonParser.parseString(status).asJsonObject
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
        deviceSide.publish("$user/$thingName/$rule/response", payload.toByteArray(), 0, false)
    }

    private fun answer(topic: String, payload: String) {
        requests.add("$topic $payload")
        val (user, thingName, rule) = topic.split("/")
        val request = JsonParser.parseString(payload).asJsonObject
        val reply = when (rule) {
            "registration" -> registration[thingName]?.deepCopy()?.apply { addProperty("Error", 0) }
            "status" -> status[thingName]?.deepCopy()?.apply {
                addProperty("Error", 0)
                addProperty("Timestamp", System.currentTimeMillis() / 1000)
            }
            else -> {
                val current = status[thingName]
                if (!answerControls || current == null) null else JsonObject().apply {
                    request.keySet().filter { it != "Timestamp" && it != "TaskID" && it != "Condition" }.forEach {
                        current.add(it, request.get(it))
                        add(it, request.get(it))
                    }
                    addProperty("Error", 0)
                    add("TaskID", request.get("TaskID"))
                    addProperty("Timestamp", System.currentTimeMillis() / 1000)
                }
            }
        } ?: return
        // the client's callback thread may not publish and wait itself
        Thread {
            if (deviceSide.isConnected) deviceSide.publish("$user/$thingName/$rule/response", reply.toString().toByteArray(), 0, false)
        }.start()
    }

    fun close() {
        MQTT.disconnect()
        runCatching { deviceSide.disconnect() }
        deviceSide.close()
        broker.close()
        cloud.stop()
    }
}

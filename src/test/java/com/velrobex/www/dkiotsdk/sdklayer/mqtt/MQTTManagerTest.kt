/*
 * Connects the SDK's MQTT client to IotBrokerStandIn and checks messages in both directions with a
 * Paho client named "cloud-side" on the same broker. setUp sets DKConfig, the web UI credentials
 * and the observer before MQTT.connect. It then waits up to 20 seconds for a Connected status, and
 * tearDown undoes these steps in reverse. Incoming messages reach the tests through observer,
 * which queues each DKMQTTResponseData in received.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.google.gson.JsonObject
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MQTTManagerTest {

    private val host = "us-east-1:00000000-0000-0000-0000-0000000000a1"
    /**
     * user is the first segment of the thing topics checked below.
     */
    private val user = "us-east-1:00000000-0000-0000-0000-0000000000b2"

    private lateinit var broker: IotBrokerStandIn
    private lateinit var cloud: MqttClient
    /**
     * update is called on the MQTT client's thread, so the queue hands data to the test thread,
     * which polls with a timeout.
     */
    private val received = LinkedBlockingQueue<DKMQTTResponseData>()
    private val observer = object : IObserver<DKMQTTResponseData> {
        override fun update(data: DKMQTTResponseData) {
            received.add(data)
        }

        override fun updateAll() {
        }
    }

    @Before
    fun setUp() {
        broker = IotBrokerStandIn()
        // MemoryPersistence keeps the Paho client's session state in memory only.
        cloud = MqttClient(IotBrokerStandIn.tcpUri(), "cloud-side", MemoryPersistence())
        cloud.connect()
        DKConfig.config = object : IDKConfig {
            // AWS-shaped, resolved to 127.0.0.1 by the run's hosts file (src/test/resources/iot/hosts)
            override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
            override val AWSConfigJSON = "{}"
            override val serverDomain = "http://127.0.0.1"
            override fun getOTAKey() = ""
            override fun getStorePasswordAESKey() = ""
        }
        // The connection takes its credentials from the web UI session, so no Cognito sign-in is
        // needed.
        SDKWebUIUserDataManager.isWebUILogin = true
        SDKWebUIUserDataManager.accessKeyId = "ASIATESTACCESSKEY"
        SDKWebUIUserDataManager.secretAccessKey = "test-secret"
        SDKWebUIUserDataManager.sessionToken = "test-session-token"
        MQTTManager.registerObserverListener(observer)

        val connected = CountDownLatch(1)
        // The status arrives as an Int and is compared with the ordinal of Connected.
        MQTTManager.setOnConnectStatusChanged { status ->
            if (status == AWSIotMqttClientStatus.Connected.ordinal) connected.countDown()
        }
        MQTT.connect(host, user, false)
        assertTrue("never connected", connected.await(20, TimeUnit.SECONDS))
        assertTrue(MQTTManager.isMQTTConnected)
    }

    @After
    fun tearDown() {
        MQTT.disconnect()
        MQTTManager.removeObserverListener(observer)
        SDKWebUIUserDataManager.isWebUILogin = false
        cloud.disconnect()
        cloud.close()
        broker.close()
    }

    @Test
    fun statusPublishedByTheDeviceReachesTheObserversAsStatusResponse() {
        MQTT.subscribeThingInformation("AC01")
        // A message on user/AC01/status/response must be classified as a StatusResponse for thing
        // AC01.
        val topic = "$user/AC01/status/response"
        val payload = "{\"Error\":0,\"Switch\":1,\"Timestamp\":1767225600}"
        // the subscription has no acknowledgement: the device side repeats until it is seen
        var data: DKMQTTResponseData? = null
        // Up to 100 attempts with 200 ms polls each allow roughly 20 seconds.
        for (i in 1..100) {
            // Published with QoS 0 and not retained, so only a subscription already in place sees
            // it.
            cloud.publish(topic, payload.toByteArray(), 0, false)
            data = received.poll(200, TimeUnit.MILLISECONDS)
            if (data != null) break
        }
        assertEquals(MQTTResponseType.StatusResponse, data?.responseType)
        assertEquals("AC01", data?.thingName)
        assertEquals(payload, data?.response)
    }

    @Test
    fun controlArrivesOnTheTopicGetControlTopicRequestNames() {
        val seen = LinkedBlockingQueue<String>()
        // The "#" filter receives every topic on the broker, including the SDK's control publish.
        cloud.subscribe("#") { topic, message -> seen.add(topic + " " + String(message.payload)) }
        val control = JsonObject().apply {
            addProperty("Switch", 1)
            addProperty("TaskID", 1001)
        }
        MQTT.publishThingControl("AC01", control)
        // The expected string is the topic, a space and the compact JSON, e.g.
        // {"Switch":1,"TaskID":1001}.
        assertEquals(
            MQTTManager.getControlTopicRequest("AC01", user) + " " + control,
            seen.poll(10, TimeUnit.SECONDS)
        )
        assertEquals("$user/AC01/control/request", MQTTManager.getControlTopicRequest("AC01", user))
    }

    @Test
    fun ownDataChangesComeBackButOwnRequestsDoNot() {
        // a request subscribes the thing's answers first; the request itself (".../registration/request", which the
        // classifier would take for a registration shadow) must not come back
        MQTT.publishThingRegistrationDataRequest("AC01")
        MQTT.publishElectricityGroupRemove("EG-1")
        // The first message back must be the electricity group removal, whose payload carries only
        // the group id.
        val data = received.poll(10, TimeUnit.SECONDS)
        assertEquals(MQTTResponseType.RemoveElectricityGroup, data?.responseType)
        assertEquals("{\"ElectricityGroupId\":\"EG-1\"}", data?.response)
        // No further message may arrive within 500 ms, so the registration request did not come
        // back.
        assertEquals(null, received.poll(500, TimeUnit.MILLISECONDS))
    }
}

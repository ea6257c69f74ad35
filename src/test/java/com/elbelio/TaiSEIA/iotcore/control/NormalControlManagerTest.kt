/*
 * Checks that control calls made through the aircon, dehumidifier and heat exchanger bridges are
 * published as MQTT control requests. setUp first starts a broker and connects a separate Paho
 * client, which records every control request message into seen. It then sets the SDK's config and
 * web-UI credentials, waits for the SDK's MQTT connection and binds each bridge to its normal
 * manager. Each test reads seen in publish order through nextControl. For each message it matches
 * the topic, the TaskID the call returned and one field's value.
 */
package com.elbelio.TaiSEIA.iotcore.control

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.elbelio.TaiSEIA.iotcore.control.aircon.NormalUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.NormalUIDeHumidityControlManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.NormalUIHeatExchangeControlManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.google.gson.JsonParser
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.broker.IotBrokerStandIn

/**
 * A control on a bridge with the normal managers behind it (as APPPageRouter.initNormalController binds them)
 * goes through DeviceController to the device's control topic, carrying the value given and the task id the
 * call returned.
 */
@RunWith(RobolectricTestRunner::class)
class NormalControlManagerTest {

    private val host = "us-east-1:00000000-0000-0000-0000-0000000000a1"
    private val user = "us-east-1:00000000-0000-0000-0000-0000000000b2"

    private lateinit var broker: IotBrokerStandIn
    private lateinit var device: MqttClient
    /**
     * The Paho callback thread fills this queue and the test thread drains it. The blocking queue
     * carries the pairs between the two threads.
     */
    private val seen = LinkedBlockingQueue<Pair<String, String>>()

    @Before
    fun setUp() {
        broker = IotBrokerStandIn()
        device = MqttClient(IotBrokerStandIn.tcpUri(), "device-side", MemoryPersistence())
        device.connect()
        // The two single-level wildcards match any user and thing, so the topic check in
        // nextControl is what verifies both parts.
        device.subscribe("+/+/control/request") { topic, message -> seen.add(topic to String(message.payload)) }
        // DKConfig.config is process-wide state, and it is assigned here before MQTT.connect runs.
        DKConfig.config = object : IDKConfig {
            override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
            override val AWSConfigJSON = "{}"
            override val serverDomain = "http://127.0.0.1"
            override fun getOTAKey() = ""
            override fun getStorePasswordAESKey() = ""
        }
        // These credentials live on a shared object. tearDown resets the login flag so it does not
        // carry into later tests in the same JVM.
        SDKWebUIUserDataManager.isWebUILogin = true
        SDKWebUIUserDataManager.accessKeyId = "ASIATESTACCESSKEY"
        SDKWebUIUserDataManager.secretAccessKey = "test-secret"
        SDKWebUIUserDataManager.sessionToken = "test-session-token"
        val connected = CountDownLatch(1)
        // The status arrives as an int and is compared with the Connected ordinal. The latch makes
        // setUp block until the SDK reports a connection, for at most 20 seconds.
        MQTTManager.setOnConnectStatusChanged { status ->
            if (status == AWSIotMqttClientStatus.Connected.ordinal) connected.countDown()
        }
        MQTT.connect(host, user, false)
        assertTrue("never connected", connected.await(20, TimeUnit.SECONDS))

        // Each bridge forwards its calls to the manager it is initialised with, so the tests
        // exercise the normal managers.
        UIAirConControlBridge.initialize(NormalUIAirConControlManager)
        UIDeHumidityControlBridge.initialize(NormalUIDeHumidityControlManager)
        UIHeatExchangeControlBridge.initialize(NormalUIHeatExchangeControlManager)
    }

    @After
    fun tearDown() {
        // The SDK client and the device client disconnect before the broker they are both
        // connected to is closed.
        MQTT.disconnect()
        SDKWebUIUserDataManager.isWebUILogin = false
        device.disconnect()
        device.close()
        broker.close()
    }

    private fun nextControl(thingName: String, taskId: Long, key: String, value: Int) {
        // poll returns null after 10 seconds without a message, and checkNotNull turns that null
        // into a failure with this text.
        val (topic, payload) = checkNotNull(seen.poll(10, TimeUnit.SECONDS)) { "no control reached the broker" }
        assertEquals("$user/$thingName/control/request", topic)
        val json = JsonParser.parseString(payload).asJsonObject
        // For example, changeTemperature("AC01", 26) must arrive on "$user/AC01/control/request"
        // with TaskID equal to the id it returned and TemperatureSetting 26.
        assertEquals(taskId, json["TaskID"].asLong)
        assertEquals(value, json[key].asInt)
    }

    @Test
    fun bridgeControlsReachTheDeviceWithTheValuesGiven() {
        // Each control call is evaluated before its nextControl polls, and seen is first-in
        // first-out, so each check reads that call's own publish.
        nextControl("AC01", UIAirConControlBridge.changeTemperature("AC01", 26), "TemperatureSetting", 26)
        nextControl("DH01", UIDeHumidityControlBridge.changeFanSpeed("DH01", DehumidifierFanSpeed.BREEZE),
            "FanSpeed", DehumidifierFanSpeed.BREEZE.value)
        nextControl("HE01", UIHeatExchangeControlBridge.changeBreathMode("HE01", HeatExchangeBreathMode.FullHeat),
            "BreathMode", HeatExchangeBreathMode.FullHeat.value)
    }

    @Test
    fun aTemperatureChangedAgainWithinTheWaitEndsTheFirstCallAndSendsOnlyTheLastValue() = runBlocking {
        // The first call runs on an IO coroutine and is still in its wait when the second call for
        // the same thing arrives 500 ms later.
        val first = CoroutineScope(Dispatchers.IO).async { UIAirConControlTemperatureManager.setTemperature("AC01", 25) }
        delay(500)
        val taskId = UIAirConControlTemperatureManager.setTemperature("AC01", 26)
        // withTimeoutOrNull returns null if join has not finished within 1 second, which fails
        // this assertion. The first message seen must then carry 26 and the second call's task id,
        // which shows 25 was never sent.
        assertNotNull("the first call never ended", withTimeoutOrNull(1000) { first.join() })
        nextControl("AC01", taskId, "TemperatureSetting", 26)
    }
}

/*
 * Sends real control calls through IoTCoreSmartHome against a simulated home (HomeSession) whose
 * devices answer on MQTT, and checks the requests the devices receive and the results that come
 * back. setUp builds three devices, starts the system, waits until two are online, then registers
 * one listener on both result sources so every test reads answers and time-outs from the same
 * queue. result() and nextControl() poll the two queues by deadline instead of sleeping a fixed
 * time. tearDown must remove the listener, because the result sources are reached through static
 * getters and would otherwise keep feeding this instance's queue.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import com.google.gson.JsonParser
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.eventually
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControlErrorType
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConControl
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseNotificationAttribute
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierControl
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Device control as the control managers send it: DeviceController.controlThing over MQTT to the device
 * and its answer back into the control result and the held status; the time-out when the device does not answer;
 * the HTTP Control fallback when MQTT is down; a Modbus unit through its hub; the filter-notice setting over HTTP;
 * the results no longer reaching a GlobalDeviceControlViewModel once its activity is gone.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceControlTest {

    /**
     * Each thing name below is the string home.device returns, used as the key into
     * DKPeripheralRepository.
     */
    private lateinit var home: HomeSession
    private lateinit var aircon: String
    private lateinit var dehumidifier: String
    private lateinit var hub: String

    /** The control results as GlobalDeviceControlViewModel hears them: from DeviceControlRepository and the time-out check. */
    private val results = LinkedBlockingQueue<DKAWSControl>()
    private val listener = object : IObserver<DKAWSControl> {
        override fun update(data: DKAWSControl) { results.add(data) }
        override fun updateAll() {}
    }

    @Before
    fun setUp() {
        // A fresh simulated home for each test, closed again in tearDown.
        home = HomeSession()
        val region = home.region("Home")
        // The starting status (Switch 0, Mode 0, TemperatureSetting 26) is the baseline the
        // time-out test expects to stay unchanged.
        aircon = home.device("0A0B0C0D0F01", "AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40"}""", """{"Switch":0,"Mode":0,"TemperatureSetting":26}""")
        dehumidifier = home.device("0A0B0C0D0F02", "Dryer", HitachiDeviceType.HITACHI_DEHUMIDIFIER.value, region,
            """{"Model":"RD-360"}""", """{"Switch":1,"Mode":1,"HumiditySetting":55}""")
        // The hub's status lists VRF-1 with State "0" and Switch_Read "0", which the Modbus test
        // waits for and then expects to turn to "1".
        hub = home.device("0A0B0C0D0F03", "Hub", HitachiDeviceType.HITACHI_MODBUS_HUB.value, region,
            "{}", """{"DeviceType":6,"Peripherals":[{"PeripheralUID":"VRF-1","PeripheralType":"1","SlaveID":1,"State":"0","Switch_Read":"0"}]}""")
        // the Modbus air conditioner the hub paired, as the cloud lists it
        home.cloud.reportPeripherals(hub, JsonParser.parseString(
            """[{"PeripheralUID":"VRF-1","PeripheralType":"1","SlaveID":1,"PeripheralName":"VRF 1"}]""").asJsonArray)
        home.startSystem()
        // Controls sent before the devices are online would not reach them, so each test starts
        // only once both report online.
        eventually("devices online") {
            DKPeripheralRepository.getAllDeviceHashMap()[aircon]?.isOnline() == true &&
                DKPeripheralRepository.getAllDeviceHashMap()[dehumidifier]?.isOnline() == true
        }
        // Answers arrive through DeviceControlRepository and time-outs through
        // CheckDeviceControlManager, so the listener is registered on both.
        IoTCoreSmartHome.getDeviceControlRepository().registerObserverListener(listener)
        IoTCoreSmartHome.getCheckDeviceControlManager().registerObserverListener(listener)
        // Drops the requests sent during start-up, so nextControl sees only the test's own
        // controls.
        home.requests.clear()
    }

    @After
    fun tearDown() {
        IoTCoreSmartHome.getDeviceControlRepository().removeObserverListener(listener)
        IoTCoreSmartHome.getCheckDeviceControlManager().removeObserverListener(listener)
        // The guard lets tearDown run when setUp failed before home was assigned.
        if (::home.isInitialized) home.close()
    }

    /**
     * Skips results for other task IDs, such as a late answer to an earlier control, and fails
     * after ten seconds so a lost result cannot hang the test.
     */
    private fun result(taskId: Long): DKAWSControl {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (System.nanoTime() < deadline) {
            val next = results.poll(100, TimeUnit.MILLISECONDS) ?: continue
            if (next.taskId == taskId) return next
        }
        throw AssertionError("no result for task $taskId")
    }

    /** The next control request the devices saw: "topic payload". */
    private fun nextControl(seconds: Long = 10): String? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < deadline) {
            // Polls in 100 ms slices, so the loop checks the deadline at least ten times a second
            // even when the queue stays empty.
            val next = home.requests.poll(100, TimeUnit.MILLISECONDS) ?: continue
            // Only the topic part before the first space is checked; other traffic such as status
            // or history topics is dropped.
            if (next.substringBefore(" ").endsWith("/control/request")) return next
        }
        // Null means no control arrived before the deadline, which the Modbus test uses to show
        // nothing was sent.
        return null
    }

    private fun status(thingName: String) = DKPeripheralRepository.getAllDeviceHashMap()[thingName]!!.status

    @Test
    fun aControlOverMQTTReachesTheDeviceAndItsAnswerUpdatesTheStatus() {
        // In seconds, for comparison with the history events' timestamps below.
        val start = System.currentTimeMillis() / 1000
        val taskId = IoTCoreSmartHome.getDeviceController().controlThing(aircon, AirConControl(switch = 1, temperatureSetting = 24))

        val request = nextControl()!!
        assertTrue(request, request.startsWith(MQTTManager.getControlTopicRequest(aircon) + " "))
        val payload = JsonParser.parseString(request.substringAfter(" ")).asJsonObject
        // unset fields (-9999) are left out
        assertEquals(setOf("Switch", "TemperatureSetting", "Timestamp", "TaskID"), payload.keySet())
        // The task ID that controlThing returns is the one put in the payload, which is how the
        // answer is matched to the control later.
        assertEquals(taskId, payload["TaskID"].asLong)

        val result = result(taskId)
        assertTrue(result.isSuccess)
        assertEquals(aircon, result.thingName)
        (status(aircon) as AirConStatus).let {
            assertEquals(1, it.switch)
            assertEquals(24, it.temperatureSetting)
            // Mode was not in the control, so it keeps its value 0 from setUp: the answer merges
            // into the held status and does not replace it.
            assertEquals(0, it.mode)
        }
        // Once the answer is in, the device is no longer marked as controlling.
        assertFalse(DKPeripheralRepository.getAllDeviceHashMap()[aircon]!!.isControlling)
        // the power change the device reports on its history-event topic is listed once
        val events = { IoTCoreSmartHome.getHistoryRepository().historyEventList.count { it.thingName == aircon && it.timestamp!!.toLong() >= start } }
        eventually("the power event listed") { events() > 0 }
        // Waits a little longer after the first event so that a second copy arriving late would
        // still be counted.
        Thread.sleep(500)
        assertEquals(1, events())

        // another type goes the same way with its own control keys
        val dryTask = IoTCoreSmartHome.getDeviceController().controlThing(dehumidifier, DehumidifierControl(humiditySetting = 45))
        assertTrue(result(dryTask).isSuccess)
        assertEquals(45, (status(dehumidifier) as DehumidifierStatus).humiditySetting)
    }

    @Test
    fun aControlTheDeviceDoesNotAnswerTimesOutAndAFailedAnswerChangesNothing() {
        // With automatic answers off, the device stays silent until the test publishes an answer
        // itself.
        home.devices.getValue(aircon).answerControls = false
        val silent = IoTCoreSmartHome.getDeviceController().controlThing(aircon, AirConControl(temperatureSetting = 20))
        val timedOut = result(silent)
        assertFalse(timedOut.isSuccess)
        // The failure comes from the time-out check, not from the device, so its error type is
        // TimeOut.
        assertEquals(DKAWSControlErrorType.TimeOut, timedOut.errorType)
        assertEquals(26, (status(aircon) as AirConStatus).temperatureSetting)

        // an answer with an error is a failure and leaves the status as it was
        val refused = IoTCoreSmartHome.getDeviceController().controlThing(aircon, AirConControl(temperatureSetting = 18))
        // The answer carries the control's TaskID, so it is matched to this control even though it
        // reports an error.
        home.publishAsDevice(aircon, "control", """{"Error":3,"TaskID":$refused,"TemperatureSetting":18}""")
        val failed = result(refused)
        assertFalse(failed.isSuccess)
        // A null error type tells a failure the device reported apart from the TimeOut above.
        assertEquals(null, failed.errorType)
        // The failed control's 18 is not applied; the temperature stays at the 26 from setUp.
        assertEquals(26, (status(aircon) as AirConStatus).temperatureSetting)
    }

    @Test
    fun aClearedGlobalDeviceControlViewModelNoLongerHearsTheResults() {
        // two activities' view models; the first activity is gone, so its store is cleared
        val goneStore = ViewModelStore()
        val shownStore = ViewModelStore()
        // NewInstanceFactory builds each view model with its no-argument constructor, one per
        // store, just as two activities would each get their own.
        val gone = ViewModelProvider(goneStore, ViewModelProvider.NewInstanceFactory())[GlobalDeviceControlViewModel::class.java]
        val shown = ViewModelProvider(shownStore, ViewModelProvider.NewInstanceFactory())[GlobalDeviceControlViewModel::class.java]
        // Clearing a ViewModelStore runs onCleared on the view models it holds, as when the first
        // activity is gone.
        goneStore.clear()

        val taskId = IoTCoreSmartHome.getDeviceController().controlThing(aircon, AirConControl(switch = 1))
        assertTrue(result(taskId).isSuccess)
        // The result reaches the view model asynchronously, so the test polls for it instead of
        // reading it at once.
        eventually("the shown activity's view model has the result") { shown.controlLiveData.value?.taskId == taskId }
        // The cleared view model's LiveData never receives a value, so it is still null.
        assertEquals(null, gone.controlLiveData.value)
        // Clears the second view model too, so it does not keep listening into later tests.
        shownStore.clear()
    }

    @Test
    fun withMQTTDownTheControlGoesThroughTheCloudsControlAPI() {
        // Read before disconnecting, to check later that the HTTP path ends on the same topic MQTT
        // would have used.
        val topic = MQTTManager.getControlTopicRequest(aircon)
        MQTT.disconnect()
        // Confirms the precondition, so controlThing takes the HTTP path and not MQTT.
        assertFalse(MQTTManager.isMQTTConnected)

        val taskId = IoTCoreSmartHome.getDeviceController().controlThing(aircon, AirConControl(switch = 1))

        // the cloud hands it on to the device's control topic
        val request = nextControl()
        assertNotNull("the control never reached the device", request)
        assertEquals(topic, request!!.substringBefore(" "))
        // The task ID survives the trip through the cloud, so the result can still be matched.
        assertEquals(taskId, JsonParser.parseString(request.substringAfter(" ")).asJsonObject["TaskID"].asLong)
        // the API's answer stands for the device's
        assertTrue(result(taskId).isSuccess)
        assertEquals(1, (status(aircon) as AirConStatus).switch)
    }

    @Test
    fun aModbusPeripheralIsSwitchedThroughItsHubOverMQTTOnly() {
        // the hub's status reports its peripheral (D: peripherals of the home)
        eventually("peripheral state from the hub") { ModbusDeviceRepository.getModbusDeviceByPeripheralUID("VRF-1")?.state == "0" }
        // A PeripheralList entry that sets Switch_Write to 1 on VRF-1; it must reach the hub
        // unchanged.
        val switchOn = JsonParser.parseString(
            """[{"PeripheralUID":"VRF-1","PeripheralType":"1","DataType":0,"Key":"Switch_Write","Name":"Switch","Writable":true,"Switch_Write":1}]""")

        // The command number 63 is passed through as it is and comes back in the payload's Command
        // field.
        val taskId = IoTCoreSmartHome.getDeviceController().controlEndDevice(hub, switchOn, 63)

        val request = nextControl()!!
        // The request goes to the hub's control topic; the peripheral has no topic of its own.
        assertEquals(MQTTManager.getControlTopicRequest(hub), request.substringBefore(" "))
        val payload = JsonParser.parseString(request.substringAfter(" ")).asJsonObject
        assertEquals(63, payload["Command"].asInt)
        assertEquals(taskId, payload["TaskID"].asLong)
        assertEquals(switchOn, payload["PeripheralList"])
        assertTrue(result(taskId).isSuccess)
        // The switched state is read back from a later hub status, so the test waits for it.
        eventually("switched on") { ModbusDeviceRepository.getModbusDeviceByPeripheralUID("VRF-1")?.switchRead == "1" }

        // without MQTT the command is not sent at all (no HTTP fallback for the hub)
        MQTT.disconnect()
        IoTCoreSmartHome.getDeviceController().controlEndDevice(hub, switchOn, 63)
        // A shorter deadline is enough here, because a request that is never sent cannot arrive
        // late.
        assertEquals(null, nextControl(3))
    }

    @Test
    fun aFilterNoticeSettingIsKeptByTheCloudAndListedAtTheNextStart() {
        // ControlSetCleanFilterEnable (aircon and heat-exchanger pages)
        HomeSession.succeeds {
            // HomeSession.succeeds passes the callback in as it, and the test fails unless the
            // call reports success.
            IoTCoreSmartHome.getDeviceController().updateShadowConfig(aircon, BaseNotificationAttribute.CleanFilterNotification, true, it)
        }
        var done = false
        // Reloads the home's device list from the cloud; the callback only sets a flag, and the
        // condition below also checks the loaded value.
        QuickLoginRepository.startCollectData { _, _ -> done = true }
        eventually("listed again") {
            // The setting counts as kept only if it comes back from the reload, which shows the
            // cloud stored it.
            done && DKPeripheralRepository.getAllDeviceHashMap()[aircon]?.info?.notificationAttributes?.cleanFilterNotification == true
        }
        // a device the home does not hold is refused
        assertFalse(HomeSession.call {
            // HomeSession.call gives back a pair whose first value is whether the call succeeded;
            // a thing name the home does not hold makes it false.
            IoTCoreSmartHome.getDeviceController().updateShadowConfig("Thing_1", BaseNotificationAttribute.CleanFilterNotification, true, it)
        }.first)
    }
}

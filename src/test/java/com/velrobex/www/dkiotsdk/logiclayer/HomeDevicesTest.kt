package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.eventually
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home's device list and the device state the SDK keeps for it: what the cloud lists, what the devices
 * answer to the registration and status requests over MQTT, and the rules the state rests on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDevicesTest {

    private lateinit var home: HomeSession

    @Before
    fun setUp() {
        home = HomeSession()
    }

    @After
    fun tearDown() {
        if (::home.isInitialized) home.close()
    }

    private fun device(thingName: String) = DKPeripheralRepository.getAllDeviceHashMap()[thingName]

    @Test
    fun theHomeListsItsDevicesOnlineWithWhatTheyReport() {
        val region = home.region("Home")
        val aircon = home.device("0A0B0C0D0E01", "Living room AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40","FirmwareVersion":"1.2","Mode":31}""",
            """{"Switch":1,"Mode":0,"TemperatureSetting":26,"IndoorTemperature":29}""")
        val dehumidifier = home.device("0A0B0C0D0E02", "Bedroom dryer", HitachiDeviceType.HITACHI_DEHUMIDIFIER.value, region,
            """{"Model":"RD-360"}""",
            """{"Switch":0,"Mode":1,"HumiditySetting":55,"IndoorHumidity":70}""")

        home.startSystem()

        eventually("both devices online") { device(aircon)?.isOnline() == true && device(dehumidifier)?.isOnline() == true }
        device(aircon)!!.let {
            assertEquals("Living room AC", it.info?.customDeviceName)
            assertEquals(region, it.info?.regionId)
            assertEquals("RAS-X40", (it.registration as AirConRegistration).model)
            assertEquals(26, (it.status as AirConStatus).temperatureSetting)
            assertEquals(1, (it.status as AirConStatus).switch)
            assertEquals("0A0B0C0D0E01", it.macAddress.uppercase())
        }
        assertEquals(55, (device(dehumidifier)!!.status as DehumidifierStatus).humiditySetting)
    }

    @Test
    fun aStatusIsTakenOnlyWithoutErrorAndWhenNotOlderThanTheOneHeld() {
        val region = home.region("Home")
        val aircon = home.device("0A0B0C0D0E03", "AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40"}""", """{"Switch":1,"TemperatureSetting":26}""")
        home.startSystem()
        eventually("online") { device(aircon)?.isOnline() == true }
        // the device stops answering status requests, and its answers on the way land first: each report is
        // checked against the status held and then stored, so two reports handled at once could both pass
        home.devices.getValue(aircon).status = null
        Thread.sleep(1500)
        val held = (device(aircon)!!.status as AirConStatus).timestamp!!

        // an error report and an older report are dropped; a newer one replaces the status
        home.publishAsDevice(aircon, "status", """{"Error":5,"Switch":0,"TemperatureSetting":20,"Timestamp":${held + 10}}""")
        home.publishAsDevice(aircon, "status", """{"Error":0,"Switch":0,"TemperatureSetting":21,"Timestamp":${held - 10}}""")
        home.publishAsDevice(aircon, "status", """{"Error":0,"Switch":0,"TemperatureSetting":22,"Timestamp":${held + 20}}""")
        eventually("newer status taken") { (device(aircon)!!.status as AirConStatus).temperatureSetting == 22 }
        assertEquals(0, (device(aircon)!!.status as AirConStatus).switch)

        assertTrue(device(aircon)!!.isOnline())
    }

    @Test
    fun aDeviceThatDoesNotRegisterStaysOffline() {
        val region = home.region("Home")
        val silent = home.device("0A0B0C0D0E04", "AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40"}""", """{"Switch":1}""")
        // the device answers its registration with an error: the SDK keeps no registration and asks for no status
        home.devices.getValue(silent).registration = null
        home.startSystem()
        eventually("registration asked") { home.requests.any { it.contains("/$silent/registration/request") } }
        home.publishAsDevice(silent, "registration", """{"Error":1,"Model":"RAS-X40"}""")
        Thread.sleep(1500)
        assertEquals(null, device(silent)!!.registration)
        assertFalse(device(silent)!!.isOnline())
    }
}

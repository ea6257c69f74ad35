package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.google.gson.JsonParser
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.await
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.call
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Background jobs of IoTCoreSmartHome.startSystem (smart sleep, Modbus devices and config tables,
 * weather), as the repositories the pages read from collect them.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    private lateinit var home: SignedInHome

    @Before
    fun setUp() {
        home = SignedInHome().signIn()
    }

    @After
    fun tearDown() {
        WeatherRepository.stopCollectData()
        home.close()
    }

    /** The quick login again (the restart after the MQTT watchdog, a family change or a new login). */
    private fun quickLoginAgain() = home.quickLogin()

    @Test
    fun theHubsModbusUnitsGetTheirRegisterMapsFromTheConfigTables() {
        // the hub reported one indoor unit on its bus; the next quick login lists it
        home.cloud.reportPeripherals(home.thingName, JsonParser.parseString(
            """[{"PeripheralUID":"${home.thingName}-1","PeripheralName":"Meeting room","PeripheralType":"1","ModbusTableID":"HVRF-1","SlaveID":1}]"""
        ).asJsonArray)
        quickLoginAgain()
        val unit = ModbusDeviceRepository.getModbusDeviceByPeripheralUID("${home.thingName}-1")!!
        assertEquals("Meeting room", unit.peripheralName)
        assertEquals(home.regionId, unit.regionId)

        // the config tables the hub's units name are fetched when the local copy differs, and handed to the units
        ModbusConfigTableRepository.startCollectData()
        await("config table never fetched") { ModbusConfigTableRepository.getModbusConfigTableByTableID("HVRF-1") != null }
        assertEquals("VRF indoor unit", ModbusConfigTableRepository.getModbusConfigTableByTableID("HVRF-1")!!.modbusTableName)
        await("unit got no register map") { unit.modbusTable?.size == 13 }
        assertEquals(2, unit.modbusTable!!.single { it.key == "TargetTemperature_Write" }.address)
    }

    @Test
    fun theWeatherOfEachRegionIsShown() {
        // GET v2/region/weathers -> LiveData read by the Flutter channel (DataTypeWeatherTemperature)
        WeatherRepository.startCollectData()
        await("no weather") { WeatherRepository.weatherList.value?.isNotEmpty() == true }
        val region = WeatherRepository.weatherList.value!!.single()
        assertEquals(home.regionId, region.regionId)
        assertEquals(26.5f, region.temperature)
    }

    @Test
    fun smartSleepSettingsAreLoadedAtStartAndFollowChanges() {
        val thing = home.thingName
        // the device list loads each device's setting; this one has none yet (the server answers 404)
        assertNull(SmartSleepRepository.getAllSmartSleep()[thing])

        // set from the aircon page: saved, then published; the echo updates the repository
        call { IoTCoreSmartHome.getDeviceController().putSmartSleepMode(thing, 300, 1, 0.5, 1, 2, 1.0, 2, 3, 1.5, 3, 1, it) }
        await("smart sleep not updated by the echo") { SmartSleepRepository.getAllSmartSleep()[thing]?.smartSleepMode?.stage2?.durationMinute == 120 }

        // a later start loads the saved setting from the server
        SmartSleepRepository.getAllSmartSleep().clear()
        quickLoginAgain()
        await("smart sleep not loaded at start") { SmartSleepRepository.getAllSmartSleep()[thing] != null }
        val mode = SmartSleepRepository.getAllSmartSleep()[thing]!!.smartSleepMode!!
        assertEquals(1.5, mode.stage3?.degreesOffset)
        assertEquals(300, mode.remainingTime?.minute)
    }
}

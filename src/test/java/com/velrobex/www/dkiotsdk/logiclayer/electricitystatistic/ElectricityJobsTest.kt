package com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic

import com.elbelio.TaiSEIA.iotcore.control.statistic.UIStatisticControlManager
import com.google.gson.JsonParser
import com.velrobex.www.cloud.CloudApiStandIn
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.await
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.call
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityGroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityStatisticRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateElectricityGroupResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.devices.ThingStandIn
import java.time.LocalDate

/**
 * The Electricity tab's jobs and the electricity statistics collected at start, through the controllers
 * the pages call and the repositories the dashboard reads.
 */
@RunWith(RobolectricTestRunner::class)
class ElectricityJobsTest {

    private lateinit var home: SignedInHome
    private lateinit var airConditioner: ThingStandIn
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        home = SignedInHome()
        // The air conditioner of the home (the cloud names it after its MAC), on and drawing 900 W: it answers a
        // statistic request with the energy it has accumulated this year, day by day
        airConditioner = runCatching { ThingStandIn(CloudApiStandIn.thingNameOf("A0B1C2D3E4F5"), null, """{"DeviceType":1,"Switch":1}""", 900).connect() }
            .onFailure { home.close() }.getOrThrow()
        home.signIn()
    }

    @After
    fun tearDown() {
        airConditioner.close()
        home.close()
    }

    @Test
    fun theStatisticsOfEachDeviceAreAskedOnceConnectedAndKept() {
        // CONNECTED + 500 ms asks every device of the list; the answer is kept under its thing name
        await("no statistic of the air conditioner") { ElectricityStatisticRepository.getElectricityStatistic()[home.thingName] != null }
        val report = ElectricityStatisticRepository.getElectricityStatistic()[home.thingName]!!
        assertEquals(home.thingName, report.thingName)
        val thisYear = report.power.single { it.year == today.year }
        assertEquals(if (today.monthValue == 1) today.dayOfMonth else 31, thisYear.january!!.size)
    }

    @Test
    fun clearingAllRecordsTellsTheDeviceAndDropsTheKeptStatistics() {
        await("no statistic of the air conditioner") { ElectricityStatisticRepository.getElectricityStatistic()[home.thingName] != null }
        // ElectricityConsumptionSettingPage "clear all records", as its confirm button does it for each device
        UIStatisticControlManager.startClear(home.thingName)
        IoTCoreSmartHome.getElectricityStatisticRepository().resetStatisticDataByThingName(listOf(home.thingName))
        val (topic, payload) = home.seenOn("/control/request")
        assertEquals(home.thingName, topic.split("/")[1])
        assertEquals(0, JsonParser.parseString(payload).asJsonObject.get("CleanStatistic").asInt)
        assertNull(ElectricityStatisticRepository.getElectricityStatistic()[home.thingName])
    }

    @Test
    fun aModbusUnitsEnergyComesFromTheCloudUnderItsPeripheralUID() {
        // the hub reported one indoor unit; the quick login lists it
        val unit = "${home.thingName}-1"
        home.cloud.reportPeripherals(home.thingName, JsonParser.parseString(
            """[{"PeripheralUID":"$unit","PeripheralName":"Meeting room","PeripheralType":"1","ModbusTableID":"HVRF-1"}]""").asJsonArray)
        home.quickLogin()

        // after the next sign-in (sign-out clears the statistics, the next CONNECTED collects them): the unit's
        // energy over HTTP (GetPeripheralEnergyUsage), kept beside the air conditioner's MQTT statistic
        ElectricityStatisticRepository.clear()
        ElectricityStatisticRepository.startCollectData()
        // (this year, last year and the year before are asked at once; their answers are stored by concurrent
        // coroutines, so which years the entry holds first is not fixed)
        await("no energy of the Modbus unit") { ElectricityStatisticRepository.getElectricityStatistic()[unit]?.power?.isNotEmpty() == true }
        assertEquals(31, ElectricityStatisticRepository.getElectricityStatistic()[unit]!!.power.first().january!!.size)
        await("no statistic of the air conditioner") { ElectricityStatisticRepository.getElectricityStatistic()[home.thingName] != null }
    }

    @Test
    fun anElectricityGroupIsCreatedRenamedAndDeleted() {
        val controller = IoTCoreSmartHome.electricityStatisticController
        // ElectricityConsumptionSettingAddPairPage: create
        val id = (call { controller.createElectricityGroup("Bedrooms", home.regionId, listOf(home.thingName), it) }
            .data as CreateElectricityGroupResponse).results!!.electricityGroupId!!
        await("group never listed") { ElectricityGroupRepository.getCurrentGroupHashMap()[id]?.electricityGroupName == "Bedrooms" }
        assertEquals(listOf(home.thingName), ElectricityGroupRepository.getCurrentGroupHashMap()[id]!!.thingNames)

        // edit
        val renamed = DKAWSElectricityGroup(id, "Upstairs", home.regionId, "0", mutableListOf(home.thingName))
        call { controller.updateElectricityGroupList(listOf(renamed), it) }
        await("group not renamed") { ElectricityGroupRepository.getCurrentGroupHashMap()[id]?.electricityGroupName == "Upstairs" }

        // ElectricityConsumptionSettingPage: delete
        call { IoTCoreSmartHome.electricityGroupController.removeElectricityGroup(id, it) }
        await("deleted group still listed") { ElectricityGroupRepository.getCurrentGroupHashMap()[id] == null }
    }

    @Test
    fun groupsOnTheServerAreListedAtStartAndRefusalsChangeNothing() {
        val controller = IoTCoreSmartHome.electricityStatisticController
        // made on another phone of the family while this one was away: no echo reached it
        val id = (call { DKIoTClient.electricityGroup.createElectricityGroup("Kitchen", home.regionId, listOf(home.thingName), it) }
            .data as CreateElectricityGroupResponse).results!!.electricityGroupId!!
        assertNull(ElectricityGroupRepository.getCurrentGroupHashMap()[id])

        // at start: the server's groups
        ElectricityGroupRepository.startCollectData()
        await("group not listed at start") { ElectricityGroupRepository.getCurrentGroupHashMap()[id]?.electricityGroupName == "Kitchen" }

        // a device that is not in the home, a region that does not exist, a group deleted meanwhile
        call(expectSuccess = false) { controller.createElectricityGroup("Garage", home.regionId, listOf("Thing_0"), it) }
        call(expectSuccess = false) { controller.createElectricityGroup("Garage", "no-such-region", listOf(home.thingName), it) }
        call(expectSuccess = false) { controller.removeElectricityGroup("no-such-group", it) }
        call(expectSuccess = false) {
            controller.updateElectricityGroupList(listOf(DKAWSElectricityGroup("no-such-group", "Garage", home.regionId, "0", mutableListOf())), it)
        }
        assertNull(ElectricityGroupRepository.getCurrentGroupHashMap().values.firstOrNull { it.electricityGroupName == "Garage" })
        assertEquals("Kitchen", ElectricityGroupRepository.getCurrentGroupHashMap()[id]?.electricityGroupName)
    }
}

package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.call
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.eventually
import com.velrobex.www.dkiotsdk.logiclayer.HomeSession.Companion.succeeds
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.GroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.RegionRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Regions, groups and device settings as their pages call them, and the family data changes over MQTT that
 * bring each change into the repositories the pages read (regions and groups; the electricity groups' echo is
 * ElectricityJobsTest's).
 */
@RunWith(RobolectricTestRunner::class)
class HomeSettingsTest {

    private lateinit var home: HomeSession
    private lateinit var region: String

    @Before
    fun setUp() {
        home = HomeSession()
        region = home.region("Home")
    }

    @After
    fun tearDown() {
        if (::home.isInitialized) home.close()
    }

    private fun createGroup(name: String, things: List<String> = emptyList()): String =
        (succeeds { IoTCoreSmartHome.getGroupController().createGroup(name, region, things, it) }.data as CreateGroupResponse)
            .results!!.groupId!!

    /** What the cloud holds now (GetAccountInformation, as the next start reads it). */
    private fun cloudHome(): GetAccountInformationResponse.Results {
        var done = false
        QuickLoginRepository.startCollectData { _, _ -> done = true }
        // the quick login connects MQTT anew, as at a start
        eventually("account information, MQTT connected again", 20) { done && MQTTManager.isMQTTConnected }
        return QuickLoginRepository.getAccountInformationResponse!!.results!!
    }

    private fun group(id: String) = GroupRepository.currentGroupHashMap[id]

    @Test
    fun aDeviceIsRenamedMovedToAnotherGroupAndDeleted() {
        val thing = home.device("0A0B0C0D1001", "AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40"}""", """{"Switch":0}""")
        val upstairs = createGroup("Upstairs", listOf(thing))
        val downstairs = createGroup("Downstairs")
        home.startSystem()
        eventually("groups listed") { group(upstairs)?.thingNames == listOf(thing) && group(downstairs) != null }

        // rename (SettingPeripheralEditPage): the cloud's name, and the home's through the device data change
        succeeds { IoTCoreSmartHome.getDeviceController().renameThing(thing, "Study AC", it) }
        eventually("renamed in the home") { DKPeripheralRepository.getAllDeviceHashMap()[thing]?.info?.customDeviceName == "Study AC" }

        // move to another group: only the groups that change go out
        succeeds { IoTCoreSmartHome.getGroupController().moveThingToOtherGroup(downstairs, thing, it) }
        eventually("moved in the home") { group(downstairs)?.thingNames == listOf(thing) && group(upstairs)?.thingNames?.isEmpty() == true }
        cloudHome().let { cloud ->
            val device = cloud.thingNameList!!.single().asJsonObject
            assertEquals("Study AC", device["CustomDeviceName"].asString)
            assertEquals(downstairs, device["GroupId"].asString)
        }

        // delete
        succeeds { IoTCoreSmartHome.getDeviceController().removeThing(thing, false, region, downstairs, it) }
        eventually("gone from the home") { DKPeripheralRepository.getAllDeviceHashMap()[thing] == null }
        assertEquals(0, cloudHome().thingNameList!!.size())
        // a device that is gone cannot be renamed
        assertFalse(call { IoTCoreSmartHome.getDeviceController().renameThing(thing, "Again", it) }.first)
    }

    @Test
    fun groupsAreCreatedRenamedReorderedAndRemoved() {
        home.startSystem()
        val first = createGroup("Upstairs")
        val second = createGroup("Downstairs")
        eventually("groups added to the home") { group(first)?.groupName == "Upstairs" && group(second)?.regionId == region }

        succeeds { IoTCoreSmartHome.getGroupController().updateGroup(first, "Floor 2", emptyList(), it) }
        eventually("renamed") { group(first)?.groupName == "Floor 2" }

        // reorder (SettingPeripheralManagerMainPage): each group's Sorting is its row
        val reordered = listOf(group(second)!!.copy(sorting = "0"), group(first)!!.copy(sorting = "1"))
        succeeds { IoTCoreSmartHome.getGroupController().updateGroupList(reordered.toMutableList(), it) }
        eventually("reordered") { group(second)?.sorting == "0" && group(first)?.sorting == "1" }

        succeeds { IoTCoreSmartHome.getGroupController().removeGroup(listOf(first), it) }
        eventually("removed") { group(first) == null }
        assertEquals(listOf("Downstairs"), cloudHome().groupList!!.map { it.asJsonObject["GroupName"].asString })
        // a group that is gone cannot be removed again
        assertFalse(call { IoTCoreSmartHome.getGroupController().removeGroup(listOf(first), it) }.first)
    }

    @Test
    fun regionChangesReachTheRegionList() {
        val thing = home.device("0A0B0C0D1002", "AC", HitachiDeviceType.HITACHI_AIRCON.value, region,
            """{"Model":"RAS-X40"}""", """{"Switch":0}""")
        home.startSystem()
        eventually("region listed") { RegionRepository.currentRegionHashMap[region]?.thingNames == listOf(thing) }

        // a region added, renamed and removed (RegionCreatePage, RegionEditPage)
        val office = home.region("Office")
        eventually("region added") { RegionRepository.currentRegionHashMap[office]?.regionName == "Office" }
        succeeds { IoTCoreSmartHome.getRegionController().updateRegion(office, "Shop", 24.15, 120.67, it) }
        eventually("region renamed") { RegionRepository.currentRegionHashMap[office]?.regionName == "Shop" }
        succeeds { IoTCoreSmartHome.getRegionController().removeRegion(listOf(office), it) }
        eventually("region removed") { RegionRepository.currentRegionHashMap[office] == null }
        // a region that still holds devices is not removed
        assertFalse(call { IoTCoreSmartHome.getRegionController().removeRegion(listOf(region), it) }.first)
    }
}

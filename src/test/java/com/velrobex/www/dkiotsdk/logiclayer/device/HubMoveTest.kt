/*
 * Checks that moving a hub to a new unit carries its custom name. setUp starts the SDK once per
 * JVM, then signs up and signs in an account for this test. The test creates a region and two
 * devices in it, one added with addThingNewAPI and one with addThingWithMACAddress. It moves the
 * first onto the second through DKIoTClient and reads the thing list back. tearDown signs out
 * after every test.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllDeviceResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A device added through AddThing (addThingNewAPI) and moved to a new unit (CopyDevice) keeps its name there. */
@RunWith(RobolectricTestRunner::class)
class HubMoveTest {

    @Before
    fun setUp() {
        StandInAccounts.start()
        StandInAccounts.signUpAndSignIn("move@example.com")
    }

    @After
    fun tearDown() {
        await { IoTCoreSmartHome.getUserController().signOut(it) }
    }

    @Test
    fun aMovedHubKeepsItsNameOnTheNewUnit() {
        val home = (await { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }.second.data as CreateRegionResponse)
            .results!!.regionId!!
        val devices = IoTCoreSmartHome.getDeviceController()
        fun added(result: Pair<Boolean, com.velrobex.www.dkiotsdk.sdklayer.result.DKResult>) = (result.second.data as AddDeviceResponse).results!!.thingName!!
        val old = added(await { devices.addThingNewAPI("0A0B0C0D0E11", "Hall hub", 3, 0x30, home, "", 25.03, 121.56, it) })
        val new = added(await { devices.addThingWithMACAddress("0A0B0C0D0E12", "New unit", 3, 0x30, 25.03, 121.56, home, null, it) })
        // first is the listener's outcome: true only if onSuccess was called.
        assertEquals(true, await { DKIoTClient.device.moveHub(old, new, it) }.first)
        val things = (await { devices.getAllThings(it) }.second.data as GetAllDeviceResponse).results!!.things!!
        // After the move, exactly one thing is listed: the new unit, carrying the old hub's name
        // "Hall hub".
        assertEquals(listOf(new to "Hall hub"), things.map { it.thingName to it.customDeviceName })
    }
}

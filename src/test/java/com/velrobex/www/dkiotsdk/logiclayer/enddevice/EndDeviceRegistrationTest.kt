/*
 * Checks that a clamp-on meter can be registered only under a home that the signed-in account
 * created. Before each test, setUp starts StandInAccounts and signs a new account up and in. After
 * each test, tearDown signs it out, so every test begins with its own account. The test creates a
 * region, reads its regionId from the CreateRegionResponse and passes that id as homeID.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** End-device registration: EndDeviceController's bodies go to AddPeripheralAdvanceInfo for a home of the account. */
@RunWith(RobolectricTestRunner::class)
class EndDeviceRegistrationTest {

    @Before
    fun setUp() {
        StandInAccounts.start()
        StandInAccounts.signUpAndSignIn("meters@example.com")
    }

    @After
    fun tearDown() {
        await { IoTCoreSmartHome.getUserController().signOut(it) }
    }

    @Test
    fun aClampMeterIsRegisteredInAHomeOfTheAccountOnly() {
        // The two `!!` make the test throw if region creation returned no results or no regionId.
        val home = (await { IoTCoreSmartHome.getRegionController().createRegion("Home", 25.03, 121.56, emptyList(), it) }.second.data as CreateRegionResponse)
            .results!!.regionId!!
        val ends = IoTCoreSmartHome.getEndDeviceController()
        assertEquals(true, await { ends.addClampOnMeter(AddClampOnMeterRequest(homeID = home, peripheralUID = "EM-1", peripheralName = "Clamp"), it) }.first)
        // This account never created "another-home", so the call is expected to report false.
        // peripheralName is omitted here and takes its default.
        assertEquals(false, await { ends.addClampOnMeter(AddClampOnMeterRequest(homeID = "another-home", peripheralUID = "EM-2"), it) }.first)
    }
}

/*
 * Tests account linking with smart-speaker services through IoTCoreSmartHome's Alexa and Google
 * Home controllers. Before the test, a new account is signed up and in with StandInAccounts;
 * afterwards it is signed out. The test fetches the Alexa login URLs, links and unlinks once, and
 * checks that the repeated unlink and a Google Home unlink with no prior link both report false.
 */
package com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAlexaLoginUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alexa linking and Google Home unlinking through the SDK's controllers, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyHubTest {

    @Before
    fun setUp() {
        StandInAccounts.start()
        StandInAccounts.signUpAndSignIn("hubs@example.com")
    }

    @After
    fun tearDown() {
        await { IoTCoreSmartHome.getUserController().signOut(it) }
    }

    @Test
    fun alexaIsLinkedOnceAndUnlinkedOnceAndGoogleHomeWithoutALinkIsRefused() {
        val alexa = IoTCoreSmartHome.getAlexaController()
        val urls = await { alexa.getLoginUrl(it) }.second.data as DKAlexaLoginUrl
        // The app login URL must point at the cloud's own server domain.
        assertTrue(urls.appLoginUrl!!.startsWith(StandInAccounts.cloud.serverDomain))
        assertEquals(true, await { alexa.bindAlexa("amazon-code", "cognito-code", it) }.first)
        assertEquals(true, await { alexa.unbindAlexa("amazon-code", it) }.first)
        // The link was already removed by the previous call, so a second unbind is refused.
        assertEquals(false, await { alexa.unbindAlexa("amazon-code", it) }.first)
        // This account never linked Google Home, so unlinking must fail.
        assertEquals(false, await { IoTCoreSmartHome.getGoogleHomeController().unbindGoogleHome(it) }.first)
    }
}

/*
 * Checks Google sign-in through Amplify's hosted UI. A first attempt whose browser step returns
 * null must fail, and a second that returns an e-mail must succeed. After that, the fetched
 * attributes must carry that e-mail. browse plays the browser's part after signInWithGoogle has
 * been started on the activity from activityWithBrowser.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.browse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** signInWithGoogle through Amplify's hosted UI, the browser's part played as in the SDK example. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    @Test
    fun aCancelledThenAGoogleSignIn() {
        StandInAccounts.start()
        val users = IoTCoreSmartHome.getUserController()
        val activity = StandInAccounts.activityWithBrowser()

        assertFalse(await { users.signInWithGoogle(activity, it); browse(activity, null) }.first)
        assertTrue(await { users.signInWithGoogle(activity, it); browse(activity, "gina@gmail.example") }.first)
        assertEquals("gina@gmail.example", (await { users.fetchUserAttributes(it) }.second.data as Map<*, *>)["email"])
        // The account information call through DKIoTClient's user confirms that the Google session
        // also serves the SDK's cloud calls.
        assertTrue(await { DKIoTClient.getUser().getAccountInformation(it) }.first)
    }
}

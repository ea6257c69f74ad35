/*
 * Drives sign-up, sign-in and sign-out through the user controller and checks the error messages
 * the pages show on failure. setUp starts CognitoStandIn with StandInAccounts' Amplify
 * configuration. It initialises the SDK only while Amplify has no auth plugin. The local await
 * reduces each result to its ok flag and errorMsg, so failures compare directly with ErrorMsgConst
 * values. A sign-up is confirmed by fetching the link StandInAccounts.signUp returns.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

import com.amplifyframework.core.Amplify
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cognito.CognitoStandIn
import java.net.URL

/** Sign-up, sign-in and sign-out as the app calls them, against the Cognito stand-in (stubs/host/cognito). */
@RunWith(RobolectricTestRunner::class)
class UserControllerSignInTest {

    /**
     * This configuration is handed to IoTCoreSmartHome.init: the Amplify JSON comes from
     * StandInAccounts and the server domain is a local port; the OTA and AES keys are empty.
     */
    private val config = object : IDKConfig {
        override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
        override val AWSConfigJSON = StandInAccounts.amplifyConfig
        override val serverDomain = "http://127.0.0.1:18090"
        override fun getOTAKey() = ""
        override fun getStorePasswordAESKey() = ""
    }

    private val users = IoTCoreSmartHome.getUserController()

    @Before
    fun setUp() {
        CognitoStandIn.start(StandInAccounts.amplifyConfig)
        // The SDK starts once per process (Amplify can be configured only once), as the app starts it
        if (Amplify.Auth.plugins.isEmpty()) {
            IoTCoreSmartHome.init(RuntimeEnvironment.getApplication(), config)
        }
    }

    /** Runs [call] and waits for its listener (Amplify and the SDK answer on their own threads). */
    private fun await(call: (DKAWSListener<DKResult>) -> Unit): Pair<Boolean, String?> =
        StandInAccounts.await(call).let { it.first to it.second.errorMsg }

    /**
     * Opening the link and reading its body to the end performs the GET; the bytes are discarded.
     */
    private fun follow(link: String) = URL(link).openStream().use { it.readBytes() }

    @Test
    fun signUpConfirmSignInAndSignOut() {
        follow(StandInAccounts.signUp("mei@example.com", "Passw0rd!"))

        assertTrue(await { users.signInWithUserName("mei@example.com", "Passw0rd!", it) }.first)
        assertTrue(runBlocking { users.isLogin() })
        // After the sign-in, the cached e-mail is the signed-in address.
        assertEquals("mei@example.com", users.getCachedEmail())

        assertTrue(await { users.signOut(it) }.first)
        assertFalse(runBlocking { users.isLogin() })
    }

    @Test
    fun failedSignUpsAndSignInsGiveThePagesMessages() {
        val link = StandInAccounts.signUp("wei@example.com", "Passw0rd!")
        // Signing up an address that is already registered gives registerUsernameExistsFailed.
        assertEquals(false to ErrorMsgConst.registerUsernameExistsFailed,
            await { users.signUp("wei@example.com", "Passw0rd!", "Wei", "Lin", "zh", it) })
        // The link has not been followed yet, so signing in to the unconfirmed account gives
        // loginUserNotConfirmedFailed.
        assertEquals(false to ErrorMsgConst.loginUserNotConfirmedFailed,
            await { users.signInWithUserName("wei@example.com", "Passw0rd!", it) })

        // Once confirmed, the same account with a wrong password gives
        // loginUserNameOrPasswordFailed.
        follow(link)
        assertEquals(false to ErrorMsgConst.loginUserNameOrPasswordFailed,
            await { users.signInWithUserName("wei@example.com", "Passw0rd?", it) })
        assertFalse(runBlocking { users.isLogin() })
        // With no successful sign-in, the cached e-mail is the empty string.
        assertEquals("", users.getCachedEmail())
    }
}

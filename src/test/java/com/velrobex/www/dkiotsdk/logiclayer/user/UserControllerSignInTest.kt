package com.velrobex.www.dkiotsdk.logiclayer.user

import android.os.Looper
import com.amplifyframework.core.Amplify
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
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
import org.robolectric.Shadows.shadowOf
import standin.cognito.CognitoStandIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Sign-up, sign-in and sign-out as the app calls them, against the Cognito stand-in (stubs/host/cognito). */
@RunWith(RobolectricTestRunner::class)
class UserControllerSignInTest {

    // The pools of the app's shipped configuration (assets/aws_config.json)
    private val amplifyConfig = """
        {"UserAgent": "aws-amplify-cli/2.0", "Version": "1.0", "auth": {"plugins": {"awsCognitoAuthPlugin": {
          "UserAgent": "aws-amplify-cli/0.1.0", "Version": "0.1.0", "IdentityManager": {"Default": {}},
          "CredentialsProvider": {"CognitoIdentity": {"Default": {
            "PoolId": "us-east-1:00000000-0000-0000-0000-000000000001", "Region": "us-east-1"}}},
          "CognitoUserPool": {"Default": {"PoolId": "us-east-1_LocalPool", "AppClientId": "localappclient", "Region": "us-east-1"}},
          "Auth": {"Default": {"authenticationFlowType": "USER_SRP_AUTH"}}}}}}
    """.trimIndent()

    private val config = object : IDKConfig {
        override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
        override val AWSConfigJSON = amplifyConfig
        override val serverDomain = "http://127.0.0.1:18090"
        override fun getOTAKey() = ""
        override fun getStorePasswordAESKey() = ""
    }

    private val users = IoTCoreSmartHome.getUserController()

    @Before
    fun setUp() {
        CognitoStandIn.start(amplifyConfig)
        // The SDK starts once per process (Amplify can be configured only once), as the app starts it
        if (Amplify.Auth.plugins.isEmpty()) {
            IoTCoreSmartHome.init(RuntimeEnvironment.getApplication(), config)
        }
    }

    /** Runs [call] and waits for its listener (Amplify and the SDK answer on their own threads). */
    private fun await(call: (DKAWSListener<DKResult>) -> Unit): Pair<Boolean, String?> {
        val latch = CountDownLatch(1)
        var outcome: Pair<Boolean, String?>? = null
        call(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) { outcome = true to result.errorMsg; latch.countDown() }
            override fun onFailed(result: DKResult) { outcome = false to result.errorMsg; latch.countDown() }
        })
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.nanoTime() < deadline) { "no answer within 30 s" }
        }
        return outcome!!
    }

    /** Signs up and returns the confirmation link that the stand-in prints in place of Cognito's mail. */
    private fun signUp(email: String, password: String): String {
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            assertTrue(await { users.signUp(email, password, "Mei", "Lin", "zh", it) }.first)
            val link = Regex("https://\\S+confirmation_code=\\d+")
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
            while (System.nanoTime() < deadline) {
                link.find(printed.toString())?.let { return it.value }
                Thread.sleep(10)
            }
            throw AssertionError("no confirmation link printed")
        } finally {
            System.setOut(out)
        }
    }

    private fun follow(link: String) = URL(link).openStream().use { it.readBytes() }

    @Test
    fun signUpConfirmSignInAndSignOut() {
        follow(signUp("mei@example.com", "Passw0rd!"))

        assertTrue(await { users.signInWithUserName("mei@example.com", "Passw0rd!", it) }.first)
        assertTrue(runBlocking { users.isLogin() })
        assertEquals("mei@example.com", users.getCachedEmail())

        assertTrue(await { users.signOut(it) }.first)
        assertFalse(runBlocking { users.isLogin() })
    }

    @Test
    fun failedSignUpsAndSignInsGiveThePagesMessages() {
        val link = signUp("wei@example.com", "Passw0rd!")
        assertEquals(false to ErrorMsgConst.registerUsernameExistsFailed,
            await { users.signUp("wei@example.com", "Passw0rd!", "Wei", "Lin", "zh", it) })
        assertEquals(false to ErrorMsgConst.loginUserNotConfirmedFailed,
            await { users.signInWithUserName("wei@example.com", "Passw0rd!", it) })

        follow(link)
        assertEquals(false to ErrorMsgConst.loginUserNameOrPasswordFailed,
            await { users.signInWithUserName("wei@example.com", "Passw0rd?", it) })
        assertFalse(runBlocking { users.isLogin() })
        assertEquals("", users.getCachedEmail())
    }
}

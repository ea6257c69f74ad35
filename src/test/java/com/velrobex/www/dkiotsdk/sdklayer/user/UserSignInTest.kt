package com.velrobex.www.dkiotsdk.sdklayer.user

import android.os.Looper
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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

/** Sign-up, sign-in and sign-out through the SDK's User, against the Cognito stand-in (stubs/host/cognito). */
@RunWith(RobolectricTestRunner::class)
class UserSignInTest {

    // The pools of the app's shipped configuration (assets/aws_config.json)
    private val amplifyConfig = """
        {"UserAgent": "aws-amplify-cli/2.0", "Version": "1.0", "auth": {"plugins": {"awsCognitoAuthPlugin": {
          "UserAgent": "aws-amplify-cli/0.1.0", "Version": "0.1.0", "IdentityManager": {"Default": {}},
          "CredentialsProvider": {"CognitoIdentity": {"Default": {
            "PoolId": "us-east-1:00000000-0000-0000-0000-000000000001", "Region": "us-east-1"}}},
          "CognitoUserPool": {"Default": {"PoolId": "us-east-1_LocalPool", "AppClientId": "localappclient", "Region": "us-east-1"}},
          "Auth": {"Default": {"authenticationFlowType": "USER_SRP_AUTH"}}}}}}
    """.trimIndent()

    @Before
    fun setUp() {
        CognitoStandIn.start(amplifyConfig)
        // Amplify is configured once per process, as DKIoTClient.init does it
        if (Amplify.Auth.plugins.isEmpty()) {
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.configure(AmplifyConfiguration.fromJson(JSONObject(amplifyConfig)), RuntimeEnvironment.getApplication())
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
            assertTrue(await { User.signUpWithUserName(email, password, "Mei", "Lin", "zh", it) }.first)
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

        assertTrue(await { User.signInWithUserName("mei@example.com", "Passw0rd!", it) }.first)
        assertTrue(runBlocking { User.isLogin() })

        assertTrue(await { User.signOut(it) }.first)
        assertFalse(runBlocking { User.isLogin() })
    }

    @Test
    fun failedSignUpsAndSignInsGiveThePagesMessages() {
        val link = signUp("wei@example.com", "Passw0rd!")
        assertEquals(false to ErrorMsgConst.registerUsernameExistsFailed,
            await { User.signUpWithUserName("wei@example.com", "Passw0rd!", "Wei", "Lin", "zh", it) })
        assertEquals(false to ErrorMsgConst.loginUserNotConfirmedFailed,
            await { User.signInWithUserName("wei@example.com", "Passw0rd!", it) })

        follow(link)
        assertEquals(false to ErrorMsgConst.loginUserNameOrPasswordFailed,
            await { User.signInWithUserName("wei@example.com", "Passw0rd?", it) })
        assertFalse(runBlocking { User.isLogin() })
    }
}

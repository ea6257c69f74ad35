package com.velrobex.www.dkiotsdk.logiclayer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.amplifyframework.core.Amplify
import com.velrobex.www.cloud.CloudApiStandIn
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.broker.IotBrokerStandIn
import standin.cognito.CognitoStandIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * For the job tests: the SDK started once per test JVM as the app starts it (IoTCoreSmartHome.init), against the
 * Cognito, cloud API and (when asked) AWS IoT broker stand-ins, and accounts signed up, confirmed and signed in
 * through its user controller.
 */
object StandInAccounts {

    // The app's shipped configuration (assets/aws_config.json) and its identity pool
    const val IDENTITY_POOL = "us-east-1:00000000-0000-0000-0000-000000000001"
    val amplifyConfig: String by lazy {
        JSONObject(RuntimeEnvironment.getApplication().assets.open("aws_config.json").bufferedReader().use { it.readText() })
            .getJSONObject("AmplifyConfiguration").toString()
    }

    lateinit var cloud: CloudApiStandIn
        private set
    var broker: IotBrokerStandIn? = null
        private set

    /** Starts the stand-ins and the SDK once per JVM. */
    fun start(withBroker: Boolean = false) {
        CognitoStandIn.start(amplifyConfig)
        if (Amplify.Auth.plugins.isEmpty()) startSdk()
        if (withBroker && broker == null) broker = IotBrokerStandIn()
    }

    private fun startSdk() {
        cloud = CloudApiStandIn().start().apply { identityPoolId = IDENTITY_POOL }
        val domain = cloud.serverDomain
        IoTCoreSmartHome.init(RuntimeEnvironment.getApplication(), object : IDKConfig {
            override fun getAWSMQTTEndPoint() = "a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com"
            override val AWSConfigJSON = amplifyConfig
            override val serverDomain = domain
            override fun getOTAKey() = ""
            override fun getStorePasswordAESKey() = ""
        })
    }

    /** Signs up [email] and returns the confirmation link that the stand-in prints in place of Cognito's mail. */
    fun signUp(email: String, password: String = "Passw0rd!", firstName: String = "Mei"): String {
        val users = IoTCoreSmartHome.getUserController()
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        return try {
            assertTrue(await { users.signUp(email, password, firstName, "Lin", "zh", it) }.first)
            eventually("no confirmation link printed") { Regex("https://\\S+confirmation_code=\\d+").find(printed.toString()) != null }
            Regex("https://\\S+confirmation_code=\\d+").find(printed.toString())!!.value
        } finally {
            System.setOut(out)
        }
    }

    /** Signs up [email], follows the confirmation link Cognito would mail, and signs in. */
    fun signUpAndSignIn(email: String, password: String = "Passw0rd!", firstName: String = "Mei") {
        URL(signUp(email, password, firstName)).openStream().use { it.readBytes() }
        assertTrue(await { IoTCoreSmartHome.getUserController().signInWithUserName(email, password, it) }.first)
    }

    /** An activity of the app on a phone that has a browser (Amplify's hosted UI checks for one). */
    fun activityWithBrowser(): Activity {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
            })
        }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The browser's part in Amplify's hosted UI sign-in started from [activity]: it opens the page Amplify starts (the
     * Cognito stand-in's Google account page), where the person picks [googleAccount] (added as google_account), follows
     * the redirect to the app's redirect URI and hands it to Amplify as Amplify's HostedUIRedirectActivity does. A null
     * account: the person closes the browser, and Amplify hears it as from its CustomTabsManagerActivity.
     */
    fun browse(activity: Activity, googleAccount: String?) {
        eventually("no browser opened") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val page = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Intent>("customTabsIntent")!!.data
        if (googleAccount == null) return Amplify.Auth.handleWebUISignInResponse(null)
        val http = URL("$page&google_account=${URLEncoder.encode(googleAccount, "UTF-8")}").openConnection() as HttpURLConnection
        http.instanceFollowRedirects = false
        check(http.responseCode == 302) { "the account page answered ${http.responseCode}" }
        Amplify.Auth.handleWebUISignInResponse(Intent(Intent.ACTION_VIEW, Uri.parse(http.getHeaderField("Location"))))
    }

    /** Runs [call] and waits for its listener, idling the main looper (some answers are posted to it). */
    fun await(call: (DKAWSListener<DKResult>) -> Unit): Pair<Boolean, DKResult> {
        val latch = CountDownLatch(1)
        var outcome: Pair<Boolean, DKResult>? = null
        call(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) { outcome = true to result; latch.countDown() }
            override fun onFailed(result: DKResult) { outcome = false to result; latch.countDown() }
        })
        eventually("no answer") { latch.count == 0L }
        return outcome!!
    }

    /** Idles the main looper until [condition] holds, for up to 30 s. */
    fun eventually(message: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.nanoTime() < deadline) { "$message within 30 s" }
            Thread.sleep(10)
        }
    }
}

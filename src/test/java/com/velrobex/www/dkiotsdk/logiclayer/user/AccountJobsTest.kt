package com.velrobex.www.dkiotsdk.logiclayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.eventually
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.signUpAndSignIn
import com.velrobex.www.dkiotsdk.logiclayer.data.DKQuickLogin
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.APPInfoRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.logiclayer.user.data.QuickLoginType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Account jobs through IoTCoreSmartHome's user controller and the account sync (quick login) that startSystem
 * runs, as the app calls them, against the Cognito, cloud API and AWS IoT broker stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val users = IoTCoreSmartHome.getUserController()

    @Before
    fun setUp() {
        StandInAccounts.start(withBroker = true)
    }

    @After
    fun tearDown() {
        // As the settings page signs out: MQTT disconnected, repositories, database and preferences cleared
        await { users.signOut(it) }
    }

    /** The account sync fills the current user and the app info, and connects to the broker. */
    @Test
    fun quickLoginSyncsTheAccountAndConnectsToTheBroker() {
        signUpAndSignIn("sync@example.com", firstName = "Mei")

        var synced: Boolean? = null
        QuickLoginRepository.startCollectData { ok, _ -> synced = ok }
        eventually("no account sync") { synced != null }

        assertEquals(true, synced)
        val me = UserRepository.getCurrentUser()!!
        assertEquals(runBlocking { UserManager.getUserCognitoID() }, me.userId)
        assertEquals("sync@example.com", me.email)
        assertEquals("Mei", me.firstName)
        assertEquals(true, me.isHost)
        assertEquals("1.0.0", APPInfoRepository.appInfo?.android?.latestVersion)
        eventually("MQTT never connected") { MQTTManager.isMQTTConnected }
    }

    /** Without a session the cloud answers code 4; the account sync signs out and tells its observers. */
    @Test
    fun quickLoginWithoutASessionSignsOutAndReportsAuthFailure() {
        val events = mutableListOf<DKQuickLogin>()
        val observer = object : IObserver<DKQuickLogin> {
            override fun update(data: DKQuickLogin) { events += data }
            override fun updateAll() {}
        }
        QuickLoginRepository.registerObserverListener(observer)
        try {
            var synced: Boolean? = null
            QuickLoginRepository.startCollectData { ok, _ -> synced = ok }
            eventually("no account sync") { synced != null }
            assertEquals(false, synced)
            assertEquals(listOf(QuickLoginType.UserAuthFailed), events.map { it.eventType })
            assertFalse(runBlocking { users.isLogin() })
        } finally {
            QuickLoginRepository.removeObserverListener(observer)
        }
    }

    /** A changed name reaches Cognito, and the family's copy changes when the broker brings the update back. */
    @Test
    fun changedNameComesBackOverTheBroker() {
        signUpAndSignIn("rename@example.com", firstName = "Mei")
        var synced: Boolean? = null
        QuickLoginRepository.startCollectData { ok, _ -> synced = ok }
        eventually("no account sync") { synced != null }
        eventually("MQTT never connected") { MQTTManager.isMQTTConnected }

        assertTrue(await { users.changeName("Ming", "Ming", it) }.first)

        eventually("the name never came back") { UserRepository.getCurrentUser()?.firstName == "Ming" }
        assertEquals(true, UserRepository.getCurrentUser()?.isHost)
        @Suppress("UNCHECKED_CAST")
        val attributes = await { users.fetchUserAttributes(it) }.second.data as Map<String, String>
        assertEquals("Ming", attributes["name"])
        assertEquals("Ming", attributes["family_name"])
    }

    /** Push notification setting: the home page registers the token, sign-out removes it; a second removal fails. */
    @Test
    fun pushTokenIsRegisteredAndRemoved() {
        signUpAndSignIn("push@example.com")

        assertTrue(await { users.setPushNotification("fcm-token-1", true, "1.0.0", it) }.first)
        assertTrue(await { users.setPushNotification("fcm-token-1", false, "1.0.0", it) }.first)
        // The settings page shows "設定推播通知失敗！" and stays signed in
        assertFalse(await { users.setPushNotification("fcm-token-1", false, "1.0.0", it) }.first)
    }

    /** Forgot password for a known account, and the codes the forgot-password page maps to its messages. */
    @Test
    fun forgotPasswordAnswersWithThePagesCodes() {
        signUpAndSignIn("forgot@example.com")
        assertTrue(await { users.userSigIn(it) }.first)
        await { users.signOut(it) }

        assertTrue(await { users.forgotPassword("forgot@example.com", it) }.first)
        assertEquals(false to 2, await { users.forgotPassword("nobody@example.com", it) }.let { it.first to it.second.errorCode })
        assertEquals(false to 1, await { users.forgotPassword("", it) }.let { it.first to it.second.errorCode })
        // the cloud takes five requests an hour
        repeat(4) { assertTrue(await { users.forgotPassword("forgot@example.com", it) }.first) }
        assertEquals(false to 18, await { users.forgotPassword("forgot@example.com", it) }.let { it.first to it.second.errorCode })
    }

    /** A deleted account is signed out and no longer known to the cloud. */
    @Test
    fun deletedAccountIsSignedOutAndGone() {
        signUpAndSignIn("delete@example.com")
        assertTrue(await { users.userSigIn(it) }.first)

        assertTrue(await { users.deleteUser(it) }.first)

        assertFalse(runBlocking { users.isLogin() })
        assertEquals(false to 2, await { users.forgotPassword("delete@example.com", it) }.let { it.first to it.second.errorCode })
    }
}

/*
 * Exercises family membership through the user controller: a host issues a QR invite code or
 * invites by e-mail, a second account joins, leaves or is removed, and each step is checked
 * through its listener result and UserRepository's member list. Each test signs accounts up with
 * StandInAccounts.signUpAndSignIn. await blocks until the controller's listener answers and
 * returns an ok flag with the DKResult. Joining and leaving change the member list asynchronously,
 * so those checks poll with eventually instead of asserting at once. setUp starts StandInAccounts
 * before each test and tearDown signs out.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.elbelio.TaiSEIA.iotcore.page.userscanqrcode.UserScanQRCodeContract
import com.elbelio.TaiSEIA.iotcore.page.userscanqrcode.UserScanQRCodePresenter
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.await
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.eventually
import com.velrobex.www.dkiotsdk.logiclayer.StandInAccounts.signUpAndSignIn
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.logiclayer.user.data.GenerateSubUserInviteCodeData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Family jobs (host and sub-users) through IoTCoreSmartHome's user controller as the family pages call it, against
 * the Cognito and cloud API stand-ins; the member list is UserRepository's, as the family page shows it.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyJobsTest {

    /**
     * Every call in these tests goes through this controller and answers on its listener, which
     * await turns into a (Boolean, DKResult) pair.
     */
    private val users = IoTCoreSmartHome.getUserController()

    @Before
    fun setUp() {
        StandInAccounts.start()
    }

    @After
    fun tearDown() {
        // Signing out after each test means the next test's signUpAndSignIn does not start inside
        // this test's session.
        await { users.signOut(it) }
    }

    /** The account sync as the signed-in user; gives its identity ids. */
    private fun account(): GetAccountInformationResponse.Results {
        // userSigIn runs the account sync for whoever is signed in. Its results carry identityId
        // and hostIdentityId, which the tests compare to tell a host from a sub-user. The !! below
        // fails the test if the sync returns no results.
        val (ok, result) = await { users.userSigIn(it) }
        assertTrue(ok)
        return (result.data as GetAccountInformationResponse).results!!
    }

    private fun members() = UserRepository.currentUserListHashMap.values.sortedBy { it.email }.map { it.email to it.isHost }

    /** A host's QR invite code, joined by another account, which then leaves. */
    @Test
    fun joinByInviteCodeThenLeave() {
        signUpAndSignIn("qr-host@example.com")
        account()
        // The invite code comes from the DKResult half of the pair; its lifetime is checked as 600
        // seconds.
        val invite = await { users.generateSubUserInviteCode(it) }.second.data as GenerateSubUserInviteCodeData
        assertEquals(600, invite.expiredInSecond)
        // The host signs out so the joiner can sign in on the same controller.
        await { users.signOut(it) }

        signUpAndSignIn("qr-joiner@example.com")
        val own = account()
        // An unknown code must come back with first false before the real code is tried.
        assertFalse("a wrong code joins", await { users.joinFamilyWithInviteCode("NOSUCHCODE", it) }.first)
        assertTrue(await { users.joinFamilyWithInviteCode(invite.inviteCode!!, it) }.first)

        // The join restarts the system; its account sync and member list show the host's family
        eventually("the family never came") {
            members() == listOf("qr-host@example.com" to true, "qr-joiner@example.com" to false) &&
                UserRepository.getCurrentUser()?.isHost == false
        }
        assertEquals("qr-host@example.com", UserRepository.getHostUser()?.email)
        // Using the same code again after a successful join must fail.
        assertFalse("a code joins twice", await { users.joinFamilyWithInviteCode(invite.inviteCode!!, it) }.first)

        // After leaving, the joiner is expected to be host of its own one-member family, which the
        // poll below waits for.
        assertTrue(await { users.leaveSubUserGroup(it) }.first)
        eventually("never left") {
            members() == listOf("qr-joiner@example.com" to true) && UserRepository.getCurrentUser()?.isHost == true
        }
        // A fresh account sync must report the joiner's own identityId as its hostIdentityId, so
        // it hosts itself again.
        assertEquals(own.identityId, account().hostIdentityId)
        // The joiner is now a host, and a host's leave request must fail.
        assertFalse("a host leaves a family", await { users.leaveSubUserGroup(it) }.first)
    }

    /** A wrong code seen by the scan page: its presenter hides the loading it showed for the join and shows the error. */
    @Test
    fun wrongCodeScannedHidesTheLoading() {
        signUpAndSignIn("qr-wrong@example.com")
        // The progress manager gets the application before the presenter can show or hide its
        // loading.
        UIProgressManager.init(RuntimeEnvironment.getApplication())
        val errors = CopyOnWriteArrayList<String>()
        // Only showErrorDialog records anything. lifecycleOwner throws if it is read, so any use
        // of it on this path fails the test.
        UserScanQRCodePresenter(object : UserScanQRCodeContract.View {
            override val viewContext: Context get() = RuntimeEnvironment.getApplication()
            override val lifecycleOwner: LifecycleOwner get() = error("not used")
            override fun setDecoratedBarcodeViewStatus(string: String) {}
            override fun setDecoratedBarcodeViewPause() {}
            override fun setDecoratedBarcodeViewDecodeContinuous() {}
            override fun showErrorDialog(message: String) { errors += message }
        }).resultQRCodeDecode("NOSUCHCODE")
        // The error can arrive on another thread, hence the CopyOnWriteArrayList and the polling
        // wait.
        eventually("no error shown") { errors.isNotEmpty() }
        // Draining the main looper runs whatever is queued there before the errors and the loading
        // flag are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one message is expected, and it is joinFamilyFailed.
        assertEquals(listOf(ErrorMsgConst.joinFamilyFailed), errors)
        assertFalse("the loading still shows", UIProgressManager.isLoading)
    }

    /** An invite by e-mail takes effect at the invited account's next sign-in; the host removes it again. */
    @Test
    fun inviteByEmailThenRemove() {
        signUpAndSignIn("mail-host@example.com")
        val host = account()
        // The host invites a well-formed address, which succeeds; "bob@" on the next line must be
        // refused.
        assertTrue(await { users.addSubUser("mail-sub@example.com", it) }.first)
        assertFalse("a malformed address is invited", await { users.addSubUser("bob@", it) }.first)
        await { users.signOut(it) }

        signUpAndSignIn("mail-sub@example.com")
        val sub = account()
        // The invite takes effect at sign-in: the sub-user's hostIdentityId equals the host's
        // identityId, and isHost is 0.
        assertEquals(host.identityId, sub.hostIdentityId)
        assertEquals(0, sub.userAttributes?.isHost)
        // A sub-user cannot invite others.
        assertFalse("a sub-user invites", await { users.addSubUser("other@example.com", it) }.first)
        await { users.signOut(it) }

        // Signs the host back in by user name and password, so the removal below runs as the host.
        assertTrue(await { users.signInWithUserName("mail-host@example.com", "Passw0rd!", it) }.first)
        assertTrue(await { users.removeSubUser(sub.identityId!!, it) }.first)
        // A second removal of the same identity must fail.
        assertFalse("a removed sub-user is removed again", await { users.removeSubUser(sub.identityId!!, it) }.first)
        // Collects the member list again. The poll then waits until only the host remains.
        UserRepository.startCollectData()
        eventually("the member list never came") { members() == listOf("mail-host@example.com" to true) }
    }
}

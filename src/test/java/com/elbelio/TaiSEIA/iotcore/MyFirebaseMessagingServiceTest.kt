/*
 * Drives the app through Host's token and push steps and checks what each leaves behind. The new
 * token must be stored under keyPushNotificationToken through UIPreferenceUtility. The pushed
 * message must become exactly one notification on the NotificationManager.
 */
package com.elbelio.TaiSEIA.iotcore

import android.app.Notification
import android.app.NotificationManager
import com.elbelio.TaiSEIA.iotcore.host.Host
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push notifications: Firebase Cloud Messaging's token and message reach the manifest's messaging service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UIApplication::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun aNewTokenIsKeptAndAMessageIsPosted() = Host().use { host ->
        host.step("token tok-1")
        assertEquals("tok-1", UIPreferenceUtility.getData("keyPushNotificationToken"))
        host.step("push message=Half price billboard=1")   // a billboard named: the billboards are fetched again
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() throws unless exactly one notification was posted, so a missing or extra
        // notification fails the test.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("HITACHI", posted.channelId)
        // The push's message value must appear as the notification's text.
        assertEquals("Half price", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}

/*
 * Handles push messages: each incoming message posts a notification with its text, and a non-empty
 * billboard entry in the data payload also starts a billboard data refresh through the SDK. A new
 * push token is stored in UI preferences. Tapping a notification relaunches MainActivity in a new
 * task.
 */
package com.elbelio.TaiSEIA.iotcore

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Keys read from the message's data payload; only the message and billboard keys affect
     * behaviour.
     */
    private val notificationBillboard = "billboard"
    private val notificationMessage = "message"
    private val notificationCategory = "category"
    private val notificationCategoryResource = "resource"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        val message = data[notificationMessage]
        val category = data[notificationCategory]
        val categoryResource = data[notificationCategoryResource]
        val customPayload = data[notificationBillboard]

        // A notification is posted for every message; if the message key is missing, it has empty
        // text.
        sendMessageNotification(message ?: "")

        // A billboard refresh is triggered only when the billboard key is present and not empty.
        if (!customPayload.isNullOrEmpty()) {
            IoTCoreSmartHome.getBillboardRepository().startCollectData()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Stored under a fixed preference key, and each new token replaces the previous one.
        UIPreferenceUtility.saveData("keyPushNotificationToken", token)
    }

    private fun sendMessageNotification(message: String) {
        // Used as the notification id passed to notify; posting with an id that is already shown
        // replaces that notification.
        val requestCode = TimeUtility.getCurrentTimestamp().toInt()
        val colorPrimary = ContextCompat.getColor(this, R.color.color_primary)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, "HITACHI")
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent,
        // which is updated in place. CLEAR_TASK makes the tap start MainActivity in a fresh task.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.setSmallIcon(R.mipmap.icon_notification).setContentText(message).setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message)).setGroup("MY_NOTIFICATION_GROUP")
            .setContentIntent(pendingIntent)
        builder.setColor(colorPrimary)

        val channelName = "Appliance Channel"
        // Recreated on every send; the platform treats creating an existing channel id as an
        // update, so the channel is not duplicated. Its id must match the one given to the
        // builder.
        val channel = NotificationChannel(
            "HITACHI",
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.lightColor = colorPrimary
        // On a secure lock screen, the notification content is hidden.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(channel)

        notificationManager.notify(requestCode, builder.build())
    }
}

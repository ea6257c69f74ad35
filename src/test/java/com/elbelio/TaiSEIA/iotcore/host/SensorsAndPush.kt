package com.elbelio.TaiSEIA.iotcore.host

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The phone's fingerprint sensor and camera, Firebase Cloud Messaging and the notification shade, for [Host]'s steps
 * `finger`, `qr`, `scan`, `token`, `push` and `notifications`: each plays the host's part only, the app does the rest.
 */
class SensorsAndPush(private val host: Host) {
    /** The text of the QR code last read off the screen, as the other phone's camera will see it. */
    private var keptCode: String? = null

    /** A finger on the sensor while the app's BiometricPrompt is up (androidx's prompt runs on the framework one). */
    fun finger(wrong: Boolean) {
        checkNotNull(ShadowBiometricPrompt.getCurrentPrompt()) { "no biometric prompt is up" }
        if (wrong) ShadowBiometricPrompt.failCurrentSessionOnce() else ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        println("  finger: ${if (wrong) "an unknown finger" else "an enrolled finger"} on the sensor")
    }

    /** Reads the QR code shown on the screen now (the screen as a camera pointed at it would see it) and keeps its text. */
    fun qr() {
        val screen = host.screenshot()
        val pixels = IntArray(screen.width * screen.height)
        screen.getPixels(pixels, 0, screen.width, 0, 0, screen.width, screen.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels)))
        val text = try {
            QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: NotFoundException) {
            error("no QR code on the screen")
        }
        keptCode = text
        println("  qr: $text")
    }

    /**
     * The camera of the scan page sees a QR code with this text (or the one `qr` kept): the page's DecoratedBarcodeView
     * gets it as its decoder thread hands over a decoded frame, and passes it to the callback the app registered.
     */
    fun scan(text: String?) {
        val code = text ?: checkNotNull(keptCode) { "no QR code kept: use `qr` first, or give the text" }
        val scanner = views(host.activity.window.decorView).filterIsInstance<DecoratedBarcodeView>().lastOrNull()
            ?: error("no camera view (DecoratedBarcodeView) on the screen")
        val field = { name: String -> BarcodeView::class.java.getDeclaredField(name).apply { isAccessible = true } }
        val decodeMode = field("decodeMode").get(scanner.barcodeView).toString()
        check(decodeMode != "NONE") { "the scan page is not decoding (no camera permission?)" }
        val resultHandler = field("resultHandler").get(scanner.barcodeView) as Handler
        val result = BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null)
        Message.obtain(resultHandler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget()
        println("  scan: the camera sees $code")
    }

    /** Firebase Cloud Messaging gives the app a new registration token. */
    fun token(token: String) {
        require(token.isNotEmpty()) { "token TOKEN" }
        deliver { it.onNewToken(token) }
        println("  token: $token")
    }

    /** Firebase Cloud Messaging delivers a message: KEY=VALUE data, with `title` and `body` as its notification. */
    fun push(args: String) {
        val pairs = args.trim().split(Regex("\\s+(?=[^\\s=]+=)")).filter { it.isNotEmpty() }.map {
            require('=' in it) { "push KEY=VALUE ...: '$it'" }
            it.substringBefore('=') to it.substringAfter('=')
        }
        // the extras FCM hands to the service: data keys as they are, the notification under gcm.n.*
        val extras = Bundle()
        extras.putString("google.message_id", "0:${System.currentTimeMillis()}")
        extras.putString("google.sent_time", System.currentTimeMillis().toString())
        for ((key, value) in pairs) when (key) {
            "title", "body" -> { extras.putString("gcm.n.e", "1"); extras.putString("gcm.n.$key", value) }
            else -> extras.putString(key, value)
        }
        val message = RemoteMessage(extras)
        deliver { it.onMessageReceived(message) }
        println("  push: data ${message.data}, notification ${message.notification?.let { "'${it.title}' '${it.body}'" }}")
    }

    /** The notifications the app has posted, as the notification shade lists them. */
    fun notifications() {
        val context = RuntimeEnvironment.getApplication()
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        if (posted.isEmpty()) println("  notifications: none")
        for (n in posted) {
            val e = n.extras
            println("  notification [${n.channelId}] title: ${e.getCharSequence(Notification.EXTRA_TITLE)}, " +
                "text: ${e.getCharSequence(Notification.EXTRA_TEXT)}, big text: ${e.getCharSequence(Notification.EXTRA_BIG_TEXT)}")
        }
    }

    /** The manifest's messaging service, created as Android creates a service for an intent, then stopped. */
    private fun deliver(call: (FirebaseMessagingService) -> Unit) {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        val info = context.packageManager.queryIntentServices(intent, 0).singleOrNull()?.serviceInfo
            ?: error("the manifest has no one service for com.google.firebase.MESSAGING_EVENT")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(info.name) as Class<out Service>, intent).create()
        try {
            call(controller.get() as FirebaseMessagingService)
        } finally {
            controller.destroy()
        }
    }

    private fun views(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}

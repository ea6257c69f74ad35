package com.elbelio.TaiSEIA.iotcore.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elbelio.TaiSEIA.iotcore.config.DKUIAWSConfig
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration

/**
 * The host's part of a run (what Android and a person's fingers do), used by the start driver and by the tests:
 *
 *   launch [ACTIVITY]        start the manifest's launcher activity (or the class named)
 *   tap ID|TEXT|ID@TEXT      a touch at the centre of the view with that id name, else of the visible text; ID@TEXT:
 *                            the view with that id in the nearest enclosing view showing TEXT (one card of a list)
 *   click ID|TEXT|ID@TEXT    performClick on it
 *   drag FROM onto TO        hold FROM (a long press), move it onto TO's place and let go (a list's reorder): [drag]
 *   drag FROM by DP          the same, moved DP down (negative: up) from FROM's centre (a wheel turned by rows)
 *   type ID TEXT             focus the view (or the text field inside it) and type the text as key events, at the
 *                            end of the text it holds (where a tap leaves the cursor)
 *   clear ID                 empty that text field
 *   confirm EMAIL            open the confirmation link last "mailed" to EMAIL (the Cognito stand-in prints it)
 *   allow / deny             answer the system permission dialog of the app's last request: grant (or refuse) what it
 *                            asked, and deliver the answer to the app's callback
 *   screen QUALIFIERS        before `launch`: the phone's screen as Robolectric qualifiers (a tablet in landscape:
 *                            w1280dp-h800dp-land-xhdpi); else the phone that the session's @Config gives
 *   back                     the back button
 *   wait MS                  let MS milliseconds pass (background work runs, the main looper follows)
 *   page                     print the page shown (the innermost visible fragment's class, dialogs aside)
 *   dump                     print the page and every visible text
 *   expect TEXT              fail unless a visible text contains TEXT
 *   screenshot FILE          save a PNG of the screen (the activity, and the dialogs shown over it)
 *   location LAT LON         the phone's GPS reports a fix at LAT, LON (degrees), before or after launch ([gpsFix])
 *   dart CHANNEL METHOD [JSON]  the shown Flutter page calls METHOD on CHANNEL with JSON's object as its arguments
 *                            map (each Platform*Channel's keys, e.g. {"thingName":"...","temperatureSetting":24});
 *                            prints the reply: success value, error code and message, or not implemented
 *   events                   print the events heard on DKIoTThingDataChannel since the last `events` (data type,
 *                            the data cut short)
 *   finger [wrong]           an enrolled (or an unknown) finger on the sensor while the app's BiometricPrompt is up
 *   qr                       read the QR code shown on the screen now and keep its text
 *   scan [TEXT]              the scan page's camera sees a QR code with the kept text (or TEXT)
 *   token TOKEN              Firebase Cloud Messaging gives the app a new registration token
 *   push KEY=VALUE ...       Firebase Cloud Messaging delivers a message with that data (title, body: its notification)
 *   notifications            print the notifications the app has posted
 *   device TYPE NAME [UNITS] power on a device stand-in near the phone (aircon, dehumidifier, heatexchanger, aqi,
 *                            modbushub with UNITS Modbus air conditioners): [HostDevices]
 *
 * Before the first launch it starts the hosts the app's settings point at, on loopback ([StandIns]). The phone is as a
 * phone is: Bluetooth and location on, and the network available (each network callback the app registers hears it).
 * From launch the Dart side of the Flutter pages listens on DKIoTThingDataChannel and answers AutomationChannel
 * ([DartSide]).
 */
class Host : AutoCloseable {
    private var controller: ActivityController<out Activity>? = null
    private var answeredRequest: Any? = null
    private var standIns: StandIns? = null
    private val phone = Phone()
    private val dart = DartSide(this)
    private val sensors = SensorsAndPush(this)
    private val devices = HostDevices()
    val activity: Activity get() = checkNotNull(controller) { "no activity: use `launch` first" }.get()

    fun step(line: String) {
        val parts = line.split(Regex("\\s+"), limit = 2)
        val rest = parts.getOrNull(1) ?: ""
        when (parts[0]) {
            "launch" -> launch(rest.ifEmpty { null })
            "tap" -> tap(find(rest))
            "click" -> check(find(rest).performClick()) { "click on $rest was not handled" }
            "drag" -> if (" by " in rest) rest.split(" by ").let { drag(this, find(it[0]), it[1].toFloat()) }
                else rest.split(" onto ", limit = 2).let { drag(this, find(it[0]), find(it[1])) }
            "type" -> rest.split(Regex("\\s+"), limit = 2).let { type(textField(find(it[0])), it.getOrElse(1) { "" }) }
            "clear" -> textField(find(rest)).text = ""
            "confirm" -> confirm(rest)
            "allow" -> answerPermissionRequest(true)
            "deny" -> answerPermissionRequest(false)
            "screen" -> { check(controller == null) { "`screen` goes before `launch`" }; RuntimeEnvironment.setQualifiers(rest) }
            "back" -> activity.onBackPressed()
            "wait" -> waitFor(rest.toLong())
            "page" -> println("  page: ${page()}")
            "dump" -> { println("  page: ${page()}"); texts().forEach { println("  $it") } }
            "expect" -> check(texts().any { it.contains(rest) }) { "no visible text contains '$rest'" }
            "screenshot" -> println("  wrote " + savePng(screenshot(), rest))
            "location" -> rest.split(Regex("\\s+")).let { gpsFix(it[0].toDouble(), it[1].toDouble()) }
            "dart" -> dart.call(rest)
            "events" -> dart.printEvents()
            "finger" -> sensors.finger(rest == "wrong")
            "qr" -> sensors.qr()
            "scan" -> sensors.scan(rest.ifEmpty { null })
            "token" -> sensors.token(rest)
            "push" -> sensors.push(rest)
            "notifications" -> sensors.notifications()
            "device" -> devices.powerOn(rest, checkNotNull(standIns) { "no stand-ins: use `launch` first" }.cloud)
            else -> error("unknown step: $line")
        }
        idle()
        phone.networkAvailable()
    }

    fun launch(className: String? = null) {
        val context = RuntimeEnvironment.getApplication()
        if (standIns == null) {
            standIns = StandIns(JSONObject(context.assets.open(DKUIAWSConfig.CONFIG_ASSET).bufferedReader().use { it.readText() }))
        }
        val intent = if (className != null) Intent().setClassName(context, className)
        else checkNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName)) { "no launcher activity" }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        phone.turnOn()
        controller?.pause()?.stop()?.destroy()   // the app started again: the person left the activity shown before
        controller = Robolectric.buildActivity(cls, intent).setup()
        idle()
        phone.networkAvailable()
        println("  launched ${activity.javaClass.name}")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Real time passes for the app's background threads; the main looper runs what they post, and its clock follows. */
    fun waitFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The innermost visible fragment: the page the router shows. */
    fun page(): String {
        fun top(fragments: List<Fragment>): Fragment? =
            fragments.lastOrNull { it.isVisible && it !is androidx.fragment.app.DialogFragment }
                ?.let { top(it.childFragmentManager.fragments) ?: it }
        val fa = activity as? FragmentActivity ?: return activity.javaClass.simpleName
        return top(fa.supportFragmentManager.fragments)?.javaClass?.simpleName ?: activity.javaClass.simpleName
    }

    private fun roots(): List<View> =
        listOf(activity.window.decorView) + dialogRoots()

    /** Dialogs and bottom sheets shown over the activity. */
    private fun dialogRoots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    fun find(idOrText: String): View {
        if ('@' in idOrText) {
            // ID@TEXT: the view with that id in the nearest enclosing view that shows TEXT (e.g. one card of a list)
            val (idName, text) = idOrText.split('@', limit = 2)
            val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
            var scope: View? = find(text)
            while (scope != null) {
                val matches = visible(scope).filter { id != 0 && it.id == id }
                check(matches.size <= 1) { "'$idName' around '$text' is not one view: the view showing '$text' has none" }
                matches.firstOrNull()?.let { return it }
                scope = scope.parent as? View
            }
            error("no visible view with id '$idName' around '$text'")
        }
        val id = activity.resources.getIdentifier(idOrText, "id", activity.packageName)
        val all = roots().flatMap { visible(it) }
        all.lastOrNull { id != 0 && it.id == id }?.let { return it }
        return checkNotNull(all.lastOrNull { it is TextView && it.text?.toString() == idOrText }
            ?: all.lastOrNull { it is TextView && it.text?.toString()?.contains(idOrText) == true }) {
            "no visible view with id or text '$idOrText'"
        }
    }

    private fun visible(v: View): List<View> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = arrayListOf(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) out += visible(v.getChildAt(i))
        return out
    }

    /** Every visible TextView (buttons and edit texts too) as "Type#id: text", and every visible spinner (ProgressBar). */
    fun texts(): List<String> = roots().flatMap { visible(it) }.filter { it is TextView || it is ProgressBar }.map { v ->
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else "-"
        if (v !is TextView) return@map "${v.javaClass.simpleName}#$id: (in progress)"
        val hint = if (v.text.isNullOrEmpty() && v.hint != null) " (hint: ${v.hint})" else ""
        val state = (v as? android.widget.CompoundButton)?.let { if (it.isChecked) " (on)" else " (off)" } ?: ""
        "${v.javaClass.simpleName}#$id: ${v.text}$hint$state"
    }

    /** The view itself if it takes text, else the first text field inside it (a labelled field's input). */
    private fun textField(v: View): TextView =
        checkNotNull(visible(v).firstOrNull { it is android.widget.EditText } as TextView? ?: v as? TextView) { "no text field in $v" }

    private fun type(v: TextView, text: String) {
        v.requestFocus()
        (v as? android.widget.EditText)?.setSelection(v.length())
        val events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
        if (events == null) { v.append(text); return }
        for (e in events) v.dispatchKeyEvent(e)
    }

    private fun tap(v: View) {
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val x = loc[0] + v.width / 2f
        val y = loc[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        val root = v.rootView
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    fun screenshot(): Bitmap {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(activity.window, bmp, { result = it }, Handler(Looper.getMainLooper()))
        idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy result=$result" }
        // the dialogs are windows of their own, drawn over the activity's as the screen shows them
        val canvas = Canvas(bmp)
        for (dialog in dialogRoots()) {
            val params = dialog.layoutParams as? WindowManager.LayoutParams ?: continue
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val x = (bmp.width - dialog.width) / 2f
            val y = when (params.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> 0f
                Gravity.BOTTOM -> (bmp.height - dialog.height).toFloat()
                else -> (bmp.height - dialog.height) / 2f
            }
            canvas.save()
            canvas.translate(x, y)
            dialog.draw(canvas)
            canvas.restore()
        }
        return bmp
    }

    private fun savePng(bmp: Bitmap, path: String): File = File(path).also { f ->
        f.parentFile?.mkdirs()
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The person opens the last confirmation link "mailed" to [email] (a GET, as a browser would). */
    private fun confirm(email: String) {
        val link = checkNotNull(phone.mail[email]) { "no mail to $email" }
        println("  " + URL(link).openStream().use { it.readBytes().decodeToString() })
    }

    /** Android's answer to the request: the permission controller's result, dispatched as the system dispatches it. */
    private fun answerPermissionRequest(grant: Boolean) {
        val request = checkNotNull(shadowOf(activity).lastRequestedPermission) { "the app asked for no permission" }
        check(request !== answeredRequest) { "the app's last permission request is answered already" }
        answeredRequest = request
        val permissions = request.requestedPermissions
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        println("  ${if (grant) "allowed" else "denied"}: ${permissions.joinToString()}")
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result })
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchActivityResult",
            ClassParameter.from(String::class.java, "@android:requestPermissions:"),
            ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, answer),
            ClassParameter.from(String::class.java, "permission"))
    }

    override fun close() {
        try {
            controller?.pause()?.stop()?.destroy()
        } finally {
            devices.close()
            phone.close()
            standIns?.close()
        }
    }
}

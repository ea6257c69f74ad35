package com.elbelio.TaiSEIA.iotcore.host

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicReference

/**
 * The Dart side of the Flutter pages, which this project does not rebuild, played by a run through the messenger of
 * the app's cached engine (stubs/app/flutter): once an activity has made the engine, it listens on
 * DKIoTThingDataChannel and answers AutomationChannel's isAutomationEnable with the enable flag of that automation in
 * the events heard (false when none told of it); the `dart` step makes the shown page's method calls.
 */
class DartSide(private val host: Host) {
    private var messenger: BinaryMessenger? = null
    private val heard = ArrayList<Pair<String, Any?>>()
    private val automationEnable = HashMap<String, Boolean>()

    init {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) = attach()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** A new engine runs its Dart main: the pages listen for the app's data and answer the app's calls. */
    private fun attach() {
        val m = FlutterEngineCache.getInstance().get(FlutterManager.FlutterEngineId)?.dartExecutor?.binaryMessenger
        if (m == null || m === messenger) return
        messenger = m
        m.setDartMethodCallHandler(FlutterManager.ChannelAutomation) { call, result ->
            if (call.method == FlutterManager.FunctionIsAutomationEnable) result.success(automationEnable[call.arguments] ?: false)
            else result.notImplemented()
        }
        m.listen(FlutterManager.ChannelDKIoTThingData, null, object : EventChannel.EventSink {
            override fun success(event: Any?) = (event as? Map<*, *>)?.forEach { (type, data) -> heard(type.toString(), data) } ?: Unit
        })
    }

    private fun heard(type: String, data: Any?) {
        heard += type to data
        when (type) {
            FlutterManager.DataTypeAutomation -> JSONObject(data.toString()).let {
                automationEnable[it.optString("AutomationID")] = it.optJSONObject("Condition")?.optBoolean("Enable") ?: false
            }
            FlutterManager.DataTypeRemovedAutomationID -> automationEnable.remove(data.toString())
            FlutterManager.DataTypeClearData -> automationEnable.clear()
        }
    }

    /**
     * `events`: what DKIoTThingDataChannel brought since the last `events`, one a line: the data type, then the data
     * cut short (a thing: its info and its status, as a page shows them).
     */
    fun printEvents() {
        println("  ${heard.size} events")
        for ((type, data) in heard) println("  $type: ${short(type, data.toString())}")
        heard.clear()
    }

    private fun short(type: String, text: String): String {
        if (type != FlutterManager.DataTypeDKIoTThing) return if (text.length > 160) text.take(160) + "…" else text
        val thing = JSONObject(text)
        val info = thing.getJSONObject("info")
        return "${info.optString("thingName")} '${info.optString("customName")}' type ${info.optInt("deviceType")} " +
            (if (info.optBoolean("isOnline")) "online" else "offline") + ", status ${thing.optString("status", "-")}"
    }

    /** `dart CHANNEL METHOD [JSON]`: the shown Flutter page calls METHOD with JSON's object as arguments; prints the reply. */
    fun call(rest: String) {
        val parts = rest.split(Regex("\\s+"), limit = 3)
        check(parts.size >= 2) { "dart needs CHANNEL METHOD [JSON]" }
        check(host.page() == "FlutterFragment") { "no Flutter page shown (page ${host.page()})" }
        val m = checkNotNull(messenger) { "the Flutter engine has not run" }
        val reply = AtomicReference<String>()
        m.invokePlatform(parts[0], parts[1], parts.getOrNull(2)?.let { value(JSONObject(it)) }, object : MethodChannel.Result {
            override fun success(result: Any?) = reply.set("success $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply.set("error $errorCode: $errorMessage")
            override fun notImplemented() = reply.set("not implemented")
        })
        // the app answers device controls once the control's result comes back (the demo's after a second), some
        // calls from an SDK listener's thread
        val end = System.currentTimeMillis() + REPLY_WAIT_MS
        while (reply.get() == null && System.currentTimeMillis() < end) host.waitFor(50)
        println("  reply: ${reply.get() ?: "none within $REPLY_WAIT_MS ms"}")
    }

    /** JSON as Flutter's standard codec hands it to the app: maps, lists, Int (Long when larger), Double, Boolean, String. */
    private fun value(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { value(v.get(it)) }
        is JSONArray -> (0 until v.length()).map { value(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }

    private companion object {
        const val REPLY_WAIT_MS = 5000L
    }
}

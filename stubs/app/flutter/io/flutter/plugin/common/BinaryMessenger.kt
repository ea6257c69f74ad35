// Stand-in for the Flutter engine's BinaryMessenger: carries method calls and events by channel name between the app's channels and the Dart side, which a run or a test plays.
package io.flutter.plugin.common

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * No codec: calls and events pass as objects. Every delivery runs at once on the caller's thread.
 * The app registers through MethodChannel and EventChannel; the Dart side uses the public calls
 * below.
 */
class BinaryMessenger {

    private val platformHandlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()
    private val dartHandlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()
    private val streamHandlers = ConcurrentHashMap<String, EventChannel.StreamHandler>()

    internal fun setPlatformHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) platformHandlers.remove(channel) else platformHandlers[channel] = handler
    }

    internal fun setStreamHandler(channel: String, handler: EventChannel.StreamHandler?) {
        if (handler == null) streamHandlers.remove(channel) else streamHandlers[channel] = handler
    }

    /**
     * A call from the app towards Dart: it reaches the handler the Dart side set on that channel,
     * and with none set the callback hears notImplemented.
     */
    internal fun sendToDart(channel: String, call: MethodCall, callback: MethodChannel.Result?) {
        val handler = dartHandlers[channel]
        if (handler == null) {
            callback?.notImplemented()
        } else {
            handler.onMethodCall(call, callback ?: NO_REPLY)
        }
    }

    /** Dart side: answers the app's invokeMethod calls on this channel; null stops answering. */
    fun setDartMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    /**
     * Dart side: calls method on the handler the app set on this channel, which answers through
     * result. With no handler set, result hears notImplemented (the engine's empty reply); so does
     * a call whose handler throws past MethodChannel (a checked exception), logged as the engine
     * logs it.
     */
    fun invokePlatform(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        val handler = platformHandlers[channel]
        if (handler == null) {
            result.notImplemented()
        } else {
            try {
                handler.onMethodCall(MethodCall(method, arguments), result)
            } catch (e: Exception) {
                Log.e("BinaryMessenger", "$channel $method: the handler threw, an empty reply", e)
                result.notImplemented()
            }
        }
    }

    /**
     * Dart side: starts listening on an event channel, handing sink to the app's stream handler.
     * Returns false when the app has set no handler on that channel.
     */
    fun listen(channel: String, arguments: Any?, sink: EventChannel.EventSink): Boolean {
        val handler = streamHandlers[channel] ?: return false
        handler.onListen(arguments, sink)
        return true
    }

    /** Dart side: stops listening on an event channel. */
    fun cancel(channel: String, arguments: Any?) {
        streamHandlers[channel]?.onCancel(arguments)
    }

    internal fun clear() {
        platformHandlers.clear()
        dartHandlers.clear()
        streamHandlers.clear()
    }

    private companion object {
        val NO_REPLY = object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
    }
}

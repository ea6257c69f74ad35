// Stand-in for Flutter's MethodChannel: method calls by channel name between the app and the Dart side, answered through Result.
package io.flutter.plugin.common

import android.util.Log

class MethodChannel(
    private val messenger: BinaryMessenger,
    private val name: String
) {

    /**
     * Calls the Dart side sends on this channel's name go to handler; null removes it. As in the
     * embedding, a RuntimeException the handler throws is answered as the error reply "error" with
     * its message.
     */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setPlatformHandler(name, handler?.let { h ->
            MethodCallHandler { call, result ->
                try {
                    h.onMethodCall(call, result)
                } catch (e: RuntimeException) {
                    result.error("error", e.message, Log.getStackTraceString(e))
                }
            }
        })
    }

    /** Sends a call to whatever the Dart side registered on this channel's name. */
    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        messenger.sendToDart(name, MethodCall(method, arguments), callback)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }
}

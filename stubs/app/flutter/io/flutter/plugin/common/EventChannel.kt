// Stand-in for Flutter's EventChannel: hands the Dart side's event sink to the app's stream handler by channel name.
package io.flutter.plugin.common

class EventChannel(
    private val messenger: BinaryMessenger,
    private val name: String
) {

    /** The Dart side listening on this channel's name reaches handler; null removes it. */
    fun setStreamHandler(handler: StreamHandler?) {
        messenger.setStreamHandler(name, handler)
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)

        fun onCancel(arguments: Any?)
    }

    interface EventSink {
        fun success(event: Any?)
    }
}

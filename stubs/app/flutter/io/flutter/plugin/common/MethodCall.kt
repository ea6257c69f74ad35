// Stand-in for Flutter's MethodCall: a method name and its arguments, sent over a MethodChannel.
package io.flutter.plugin.common

class MethodCall(
    @JvmField val method: String,
    @JvmField val arguments: Any?
)

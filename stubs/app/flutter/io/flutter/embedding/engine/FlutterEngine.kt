// Stand-in for Flutter's FlutterEngine: no Dart runtime; holds the Dart executor (with its messenger) and the navigation channel.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.systemchannels.NavigationChannel

class FlutterEngine(context: Context) {

    val dartExecutor = DartExecutor()

    val navigationChannel = NavigationChannel()

    /** Stops Dart, drops every channel handler and the routes. */
    fun destroy() {
        dartExecutor.stop()
        navigationChannel.clear()
    }
}

// Stand-in for Flutter's DartExecutor: records the Dart entrypoint the app starts and holds the engine's messenger, on which a run or a test plays the Dart side.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {

    val binaryMessenger = BinaryMessenger()

    /** The entrypoint started, null until executeDartEntrypoint and again after stop. */
    var entrypoint: DartEntrypoint? = null
        private set

    /** Starts the entrypoint once; a second call while one is running is ignored. */
    fun executeDartEntrypoint(dartEntrypoint: DartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint
        }
    }

    internal fun stop() {
        entrypoint = null
        binaryMessenger.clear()
    }

    class DartEntrypoint(
        val pathToBundle: String,
        val dartEntrypointFunctionName: String
    ) {
        companion object {
            /** The app bundle's main(). */
            @JvmStatic
            fun createDefault() = DartEntrypoint("flutter_assets", "main")
        }
    }
}

// Stand-in for Flutter's FlutterEngineCache: the process-wide map of engines by id.
package io.flutter.embedding.engine

import java.util.concurrent.ConcurrentHashMap

class FlutterEngineCache private constructor() {

    private val engines = ConcurrentHashMap<String, FlutterEngine>()

    /** Replaces any engine already kept under engineId. */
    fun put(engineId: String, engine: FlutterEngine) {
        engines[engineId] = engine
    }

    fun get(engineId: String): FlutterEngine? = engines[engineId]

    companion object {
        private val instance = FlutterEngineCache()

        @JvmStatic
        fun getInstance(): FlutterEngineCache = instance
    }
}

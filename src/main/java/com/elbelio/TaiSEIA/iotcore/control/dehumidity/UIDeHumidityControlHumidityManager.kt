/*
 * Debounces humidity changes per thing. Each call cancels that thing's pending job and schedules a
 * new one that sends the value through the bridge after two seconds, so rapid adjustments send
 * only the last value. The caller suspends until its own job finishes.
 */
package com.elbelio.TaiSEIA.iotcore.control.dehumidity

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UIDeHumidityControlHumidityManager {
    private val timers = ConcurrentHashMap<String, Job>() // key: thingName，value: Job

    suspend fun setHumidity(thingName: String, humidity: Int): Long {
        // 🔥 取消舊的 Timer
        timers[thingName]?.cancel()

        // 新建一個 CompletableDeferred
        val deferred = CompletableDeferred<Long>()
        val newTimer = CoroutineScope(Dispatchers.IO).launch {
            delay(2000) // Delay 2 seconds
            val result = UIDeHumidityControlBridge.changeHumidity(thingName, humidity)
            deferred.complete(result)
        }
        // If a newer call cancels this job, the deferred fails, so the earlier setHumidity throws
        // CancellationException instead of waiting forever. For example, calls at 0 ms and 500 ms
        // send once, at about 2500 ms.
        newTimer.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }
        timers[thingName] = newTimer

        return deferred.await() // 回傳結果
    }
}

/*
 * Collapses rapid temperature requests for one thing into a single bridge call sent after two
 * quiet seconds. The timers map holds each thing's pending job, and lastTemperature holds its
 * newest value. A caller whose job is cancelled by a newer request gets a CancellationException
 * from await.
 */
package com.elbelio.TaiSEIA.iotcore.control.heatexchange

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UIHeatExchangeControlTemperatureManager {

    val timers = ConcurrentHashMap<String, Job>()
    val lastTemperature = ConcurrentHashMap<String, Int>()

    // Debounces temperature changes: only the last request within 2 seconds is sent
    suspend fun setTemperature(thingName: String, temperature: Int): Long {

        val previousJob = timers[thingName]
        lastTemperature[thingName] = temperature
        previousJob?.cancel()

        val deferred = CompletableDeferred<Long>()

        val job = CoroutineScope(Dispatchers.IO).launch {
            delay(2000L)

            val result = UIHeatExchangeControlBridge.changeTemperature(thingName, temperature)

            deferred.complete(result)
            // The two-argument remove drops the entry only while it still maps to this job, so a
            // newer timer survives.
            timers.remove(thingName, coroutineContext[Job]!!)
        }
        job.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }
        timers[thingName] = job

        return deferred.await()
    }
}

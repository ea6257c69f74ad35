/*
 * Debounces air-conditioner temperature commands per thing name. Each call records the requested
 * value, cancels that thing's pending job and starts a new one that waits two seconds before
 * calling UIAirConControlBridge. A rapid burst of taps therefore sends only the final value, and
 * callers whose job was superseded see their await fail with a cancellation.
 */
package com.elbelio.TaiSEIA.iotcore.control.aircon

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UIAirConControlTemperatureManager {

    /**
     * Holds at most one pending send job per thing name; the three setters share it, so a call to
     * any of them cancels a pending call from another.
     */
    val timers = ConcurrentHashMap<String, Job>()
    /**
     * Written on every call but not read in this object.
     */
    val lastTemperature = ConcurrentHashMap<String, Int>()

    var shiftTemperatureMap : MutableMap<String, Int> = mutableMapOf()

    /**
     * Suspends for at least the two-second delay and returns the bridge result, or throws if a
     * newer call for the same thing name cancels this one first.
     */
    suspend fun setTemperature(thingName : String, temperature: Int): Long {
        val existingJob = timers[thingName]

        // 儲存最後一次點擊的溫度
        lastTemperature[thingName] = temperature

        // 如果之前有計時器，就取消
        existingJob?.cancel()

        val deferred = CompletableDeferred<Long>()

        // The job runs in its own scope, so cancelling the caller does not stop the send. Its
        // two-argument remove clears the map entry only if a newer job has not already replaced
        // it.
        val newJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000L)

            // 真正發送命令
            val result = UIAirConControlBridge.changeTemperature(thingName ,temperature)

            // 完成回傳結果
            deferred.complete(result)

            // 從 map 中移除 job
            timers.remove(thingName, coroutineContext[Job]!!)
        }
        // A cancelled job never reaches complete, so this hook fails the deferred and wakes the
        // waiting caller.
        newJob.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }

        // 儲存新計時器
        timers[thingName] = newJob

        // 回傳結果
        return deferred.await()
    }

    /**
     * Same debounce flow, but sends through the precise-setting bridge call.
     */
    suspend fun setTemperaturePrecis(thingName : String, temperature: Int): Long {
        val existingJob = timers[thingName]
        // 儲存最後一次點擊的溫度
        lastTemperature[thingName] = temperature

        // 如果之前有計時器，就取消
        existingJob?.cancel()

        val deferred = CompletableDeferred<Long>()

        val newJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000L)

            // 真正發送命令
            val result = UIAirConControlBridge.changeTemperatureSettingPrecise(thingName ,temperature)

            // 完成回傳結果
            deferred.complete(result)

            // 從 map 中移除 job
            timers.remove(thingName, coroutineContext[Job]!!)
        }
        newJob.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }

        // 儲存新計時器
        timers[thingName] = newJob

        // 回傳結果
        return deferred.await()
    }

    /**
     * Same debounce flow, but sends through the adapt-setting bridge call.
     */
    suspend fun setTemperatureAdapt(thingName : String, temperature: Int): Long {
        val existingJob = timers[thingName]
        // 儲存最後一次點擊的溫度
        lastTemperature[thingName] = temperature

        // 如果之前有計時器，就取消
        existingJob?.cancel()

        val deferred = CompletableDeferred<Long>()

        val newJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000L)

            // 真正發送命令
            val result = UIAirConControlBridge.changeTemperatureAdaptSetting(thingName ,temperature)

            // 完成回傳結果
            deferred.complete(result)

            // 從 map 中移除 job
            timers.remove(thingName, coroutineContext[Job]!!)
        }
        newJob.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }

        // 儲存新計時器
        timers[thingName] = newJob

        // 回傳結果
        return deferred.await()
    }
}

/*
 * Repeatedly calls onCheckPoint from a coroutine on the IO dispatcher, waiting
 * checkIntervalInMillis before each call, until stop or another startCheck cancels the loop.
 */
package com.velrobex.www.dkiotsdk.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DKLoopChecker {
    var checkIntervalInMillis: Long = 1000
    var onCheckPoint: (() -> Unit)? = null
    var coroutineScopeJob: Job? = null

    fun startCheck() {
        // Cancels any earlier loop so restarting does not leave two loops calling back.
        coroutineScopeJob?.cancel()
        coroutineScopeJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                // The interval is read on every pass, so a change applies to the next wait.
                delay(checkIntervalInMillis)
                onCheckPoint?.invoke()
            }
        }
    }

    fun stop() {
        coroutineScopeJob?.cancel()
    }
}

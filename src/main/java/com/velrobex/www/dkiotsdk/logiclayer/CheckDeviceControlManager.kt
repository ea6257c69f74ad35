/*
 * Times out pending device-control tasks. A coroutine on the IO dispatcher scans
 * DeviceControlRepository.taskHashMap every 100 ms. Each task whose age reaches the configured
 * MQTT timeout is removed, marked failed with TimeOut and sent to this object's observers.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControlErrorType
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CheckDeviceControlManager : Observable<DKAWSControl>() {
    private var checkJob: Job? = null
    fun startCheck() {

        // Cancelling the previous job first stops repeated startCheck calls from running parallel
        // loops.
        checkJob?.cancel()
        checkJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                val currentTimestampInSec = TimeUtility.getCurrentTimestampInSec()
                for ((messageID, value) in DeviceControlRepository.taskHashMap) {
                    val awsControl = value as DKAWSControl
                    // For example, a task stamped 100.0 with a 1.5 s timeout expires once the
                    // current seconds reach 101.5.
                    if (currentTimestampInSec.minus(awsControl.timeStamp) >= DKConfig.config.getMQTTTimeoutSec()) {
                        DeviceControlRepository.taskHashMap.remove(messageID)

                        awsControl.isSuccess = false
                        awsControl.errorType = DKAWSControlErrorType.TimeOut
                        notifyDataChanged(awsControl)
                    }
                }
                delay(100)
            }
        }
    }

    fun cancelCheck() {
        checkJob?.cancel()
    }
}

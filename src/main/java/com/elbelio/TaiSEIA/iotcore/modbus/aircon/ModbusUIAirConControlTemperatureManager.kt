/*
 * Debounces temperature changes per device: each call cancels that device's pending send and
 * schedules a new one two seconds later, so only the last value in a burst reaches
 * ModbusUIAirConControlManager.changeTemperature. Callers suspend until the send returns its Long,
 * or until their request is replaced.
 */
package com.elbelio.TaiSEIA.iotcore.modbus.aircon

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ModbusUIAirConControlTemperatureManager {

    val timers = ConcurrentHashMap<String/* device peripheralUID */, Job>()
    val lastTemperature = ConcurrentHashMap<String/* device peripheralUID */, Int>()

    suspend fun setTemperature(modbusDevice: DKAWSModbusDevice, temperature: Int): Long {
        val uiModbusDeviceViewModel = UIModbusDeviceViewModel(modbusDevice)
        val job = timers[uiModbusDeviceViewModel.getPeripheralUID()]
        lastTemperature[uiModbusDeviceViewModel.getPeripheralUID()] = temperature
        // Cancelling the earlier job makes its caller's await throw through the completion handler
        // below; calls at 0 s and 1 s leave only the second, sent at 3 s.
        job?.cancel()
        val deferred = CompletableDeferred<Long>()
        val newJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            deferred.complete(
                ModbusUIAirConControlManager.changeTemperature(
                    uiModbusDeviceViewModel.getHubThingName(),
                    uiModbusDeviceViewModel.getTemperatureValueByTemperatureMinUnit(temperature),
                    modbusDevice
                )
            )
            // The two-argument remove drops the entry only while it still maps to this job, so a
            // newer timer stored meanwhile stays.
            timers.remove(uiModbusDeviceViewModel.getPeripheralUID(), coroutineContext[Job]!!)
        }
        // Without this handler a cancelled or failed job would leave the deferred incomplete and
        // its caller suspended forever.
        newJob.invokeOnCompletion { cause -> if (cause != null) deferred.completeExceptionally(cause) }
        timers[uiModbusDeviceViewModel.getPeripheralUID()] = newJob
        return deferred.await()
    }
}

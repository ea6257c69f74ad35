/*
 * Keeps re-asking peripherals for their registration data until each one answers or has been asked
 * five times. Registration happens in init, on first access of the object: from then on, the
 * object hears about DKPeripheralRepository changes and keeps a concurrent map from thing name to
 * the number of requests sent. Reloads, additions and removals seed or drop entries, and a
 * RegistrationUpdate removes an entry. A 5-second loop started by startCheck sends a request for
 * each entry still waiting.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import android.util.Log
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CheckDeviceWithPeripheralOnlineManager: IObserver<DeviceUpdateData<DKAWSUpdateData>> {

    private var checkJob: Job? = null
    /**
     * The value counts requests already sent for that thing name. Entries that reach the limit
     * stay in the map but are skipped.
     */
    private val waitForRequestRegistration = ConcurrentHashMap<String, Int>()
    private const val maxCheckTimes = 5

    init {
        DKPeripheralRepository.registerObserverListener(this)
    }
    fun startCheck() {
        checkJob?.cancel()
        checkJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                checkThingRegister()
                delay(5000)
            }
        }
    }

    fun cancelCheck() {
        checkJob?.cancel()
    }

    internal fun checkThingRegister() {
        waitForRequestRegistration.forEach { (thingName, times) ->
            val awsPeripheral = DKPeripheralRepository.getDKAWSDeviceByThingName(thingName)
            // Names with no matching peripheral in the repository are left in the map untouched.
            if (awsPeripheral != null) {
                // Counts 0 through 4 each send a request, so a peripheral is asked five times,
                // about 5 s apart.
                if(times < maxCheckTimes) {
                    if(!awsPeripheral.isRegistrationResponse ) {
                        val s = awsPeripheral.info?.thingName.toString()
                        if (MDNSRepository.isGoLocalControl(s)) {
                            DKIoTClient.getMDNS().publishThingRegistrationDataRequest(s, MDNSRepository.getHostByThingName(s))
                        } else {
                            // Over MQTT, two requests go out, one direct and one through the
                            // shadow.
                            DKIoTClient.getMQTT().publishThingRegistrationDataRequest(s)
                            DKIoTClient.getMQTT().publishThingRegistrationDataRequestFromShadow(s)
                        }
                        // The count is raised only if the entry still exists at this point.
                        waitForRequestRegistration[thingName]?.let { time ->
                            waitForRequestRegistration[thingName] = time.plus(1)
                        }
                    }
                }
            }
        }
    }

    override fun update(data: DeviceUpdateData<DKAWSUpdateData>) {
        when(data.deviceUpdateType) {
            DeviceUpdateType.UpdateAllFormAPI, DeviceUpdateType.UpdateAllFormCache -> {
                // A full reload from the API or the cache resets every peripheral with a non-blank
                // name to zero attempts.
                waitForRequestRegistration.clear()
                DKPeripheralRepository.getAllDeviceHashMap().forEach {
                    val thingName = it.value.info?.thingName
                    if( thingName.isNullOrBlank() == false){
                        waitForRequestRegistration[it.value.info?.thingName!!] = 0
                    }
                }
            }
            // An Add also resets an existing entry to zero attempts.
            DeviceUpdateType.Add -> {
                data.data?.thingName?.let { thingName ->
                    waitForRequestRegistration[thingName] = 0
                }
            }
            DeviceUpdateType.Remove -> {
                data.data?.thingName?.let { thingName ->
                    waitForRequestRegistration.remove(thingName)
                }
            }
            DeviceUpdateType.RegistrationUpdate -> {
                data.data?.thingName?.let { thingName ->
                    Log.e("cacacaaaa","RegistrationUpdate:z"+thingName)
                    Log.e("cacacaaaa","waitForRequestRegistration"+waitForRequestRegistration)
                    // Once registration data arrives, the entry is dropped, so the loop stops
                    // asking for it.
                    waitForRequestRegistration.remove(thingName)
                }
            }
            else -> {}
        }
    }

    override fun updateAll() {

    }
}

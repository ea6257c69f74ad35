/*
 * Re-requests registration data for devices that do not have it yet. On first use the object
 * registers as a DeviceRepository observer, and update keeps a map from thing name to attempt
 * count. A full API reload rebuilds the map with zero counts, Add inserts a zero, and
 * RegistrationUpdate or Remove drops the entry. After startCheck, a coroutine on the IO dispatcher
 * runs checkThingRegister every 5 s; it sends requests for each waiting device and raises its
 * count, giving each device at most maxCheckTimes attempts.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import android.util.Log
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSDevice
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object CheckDeviceOnlineManager : IObserver<DeviceUpdateData<DKAWSDevice>> {
    private var checkJob: Job? = null
    private const val maxCheckTimes = 5
    /**
     * Maps thing name to the number of requests sent. Entries that reach the limit or have no
     * device stay until update removes them or clears the map.
     */
    private val waitForRequestRegistration = ConcurrentHashMap<String, Int>()

    init {
        DeviceRepository.registerObserverListener(this)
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

    private fun checkThingRegister() {

        for (item in waitForRequestRegistration) {
            val key = item.key
            val value = item.value
            val thing = DeviceRepository.getDKAWSDeviceByThingName(key)

            // Skips devices that are missing from the repository, already registered, or have had
            // 5 requests. For example, a count of 4 allows one last request and then becomes 5.
            if (thing != null && value < maxCheckTimes && thing.registration == null)
            {
                val thingName = thing.thingName.toString()

                // A device reachable locally through mDNS gets one request sent to its host. Any
                // other device gets two MQTT requests, the plain one and the FromShadow variant.
                if(MDNSRepository.isGoLocalControl(thingName))
                {
                    val host = MDNSRepository.getHostByThingName(thingName)
                    DKIoTClient.getMDNS().publishThingRegistrationDataRequest(thing.thingName.toString(), host)
                }
                else
                {
                    DKIoTClient.getMQTT().publishThingRegistrationDataRequest(thing.thingName.toString())
                    DKIoTClient.getMQTT().publishThingRegistrationDataRequestFromShadow(thing.thingName.toString())
                }

                // The conditional replace bumps the count only if it still equals the value read
                // above, so a reset to 0 made by update in the meantime is kept.
                waitForRequestRegistration.replace(key, value, value + 1)
            }
        }
    }

    override fun update(data: DeviceUpdateData<DKAWSDevice>) {
        if (data.deviceUpdateType == DeviceUpdateType.UpdateAllFormAPI) {
            waitForRequestRegistration.clear()
            DeviceRepository.getAllDeviceHashMap().forEach {
                if(!it.value.thingName.isNullOrBlank())
                    waitForRequestRegistration[it.value.thingName!!] = 0;
            }
            return
        }

        val thingName = data.data?.thingName
        thingName?.let {
            when (data.deviceUpdateType) {
                DeviceUpdateType.Add -> waitForRequestRegistration[thingName] = 0
                DeviceUpdateType.RegistrationUpdate -> {
                    Log.e("cacaaaa","waitForRequestRegistration:"+waitForRequestRegistration)
                    Log.e("cacaaaa","ititt:"+thingName)
                    waitForRequestRegistration.remove(thingName)
                }
                DeviceUpdateType.Remove -> waitForRequestRegistration.remove(thingName)
                else -> {
                }
            }
        }
    }

    override fun updateAll() {

    }
}

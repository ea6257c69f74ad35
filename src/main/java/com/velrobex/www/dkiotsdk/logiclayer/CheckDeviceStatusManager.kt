/*
 * Runs a once-per-second background loop that keeps the online flag of every device and peripheral
 * current and periodically asks each one for its current status. Each pass reads the shared device
 * maps in DeviceRepository and DKPeripheralRepository and writes back online flags and last-check
 * timestamps. Status requests go over MDNS when MDNSRepository reports local control for the
 * thing, and over MQTT otherwise. startCheck must be called to begin polling, and cancelCheck
 * stops it.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSDevice
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CheckDeviceStatusManager {
    private var checkJob: Job? = null
    /**
     * Seconds since the last update after which a device counts as offline; public so other code
     * can share the same threshold.
     */
    const val timeToMarkDeviceOffline = 60
    /**
     * Minimum seconds between two status requests to the same device.
     */
    private const val timeToCheckStatus = 30
    private const val checkInterval: Long = 1

    fun startCheck() {
        // Cancelling any earlier job first stops a repeated startCheck from running two polling
        // loops at once.
        checkJob?.cancel()
        // Each start creates a fresh IO scope; the loop only ends when the job is cancelled,
        // because delay is the point where cancellation takes effect.
        checkJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                checkThingStatus()
               delay(1000)
            }
        }
    }

    fun cancelCheck() {
        checkJob?.cancel()
    }

    /**
     * Either half can be turned off by listing it in DKConfig's exclusiveCollectDataList; if both
     * are listed, a pass does nothing.
     */
    internal fun checkThingStatus() {

        if (!DKConfig.config.exclusiveCollectDataList.contains(ExclusiveCollectData.Device)) {
            checkDevice()
        }

        if (!DKConfig.config.exclusiveCollectDataList.contains(ExclusiveCollectData.DeviceWithPeripheral)) {
            checkDeviceWithPeripheral()
        }
    }

    private fun checkDeviceWithPeripheral() {

        DKPeripheralRepository.getAllDeviceHashMap().forEach {
            val device = it.value

            // Repository listeners are notified only when the flag actually flips, and once for
            // each device that changed.
            if (isDeviceWithPeripheralOnline(device.lastUpdateTimeInSec) != device.isOnline()) {
                device.setOnline(isDeviceWithPeripheralOnline(device.lastUpdateTimeInSec))
                DKPeripheralRepository.notifyAllDataChanged()
            }

            val timeFromLastCheckStatus =
                TimeUtility.getCurrentTimestampInSec() - device.lastCheckStatusTimeInSec

            // Stale peripherals are still polled when they are reachable over local control
            if ((TimeUtility.getCurrentTimestampInSec() - device.lastUpdateTimeInSec <= timeToMarkDeviceOffline || MDNSRepository.isGoLocalControl(device.info?.thingName ?: "")))
            {
                // With whole seconds this means at least 30 s since the last check; for example, a
                // last check at 1000 and now at 1029 gives 29 and is skipped, while 1030 gives 30
                // and a request is sent.
                if (timeFromLastCheckStatus > timeToCheckStatus - 1) {

                    // The check time is stamped before the request goes out, so the 30 s wait
                    // restarts even when thingName is null and nothing is sent.
                    device.lastCheckStatusTimeInSec = TimeUtility.getCurrentTimestampInSec()

                    device.info?.thingName?.let { thingName ->
                        if(MDNSRepository.isGoLocalControl(thingName)){
                            DKIoTClient.getMDNS().publishThingCurrentStatusDataRequest(thingName, MDNSRepository.getHostByThingName(thingName))
                        } else {
                            DKIoTClient.getMQTT().publishThingCurrentStatusDataRequest(thingName)
                        }

                    }
                }
            }
        }
    }


    private fun checkDevice() {
        DeviceRepository.getAllDeviceHashMap().forEach {
            val awsDevice = it.value

            if (isDeviceOnline(awsDevice) != awsDevice.isOnline) {
                awsDevice.isOnline = isDeviceOnline(awsDevice)
                DeviceRepository.notifyAllDataChanged()
            }

            val timeFromLastCheckStatus =
                TimeUtility.getCurrentTimestampInSec() - awsDevice.lastCheckStatusTimeInSec

            // Unlike peripherals, these devices stop being polled once their last update is more
            // than 60 s old, whatever their local-control state. At exactly 60 s they are already
            // marked offline but still get polled.
            if (TimeUtility.getCurrentTimestampInSec() - awsDevice.lastUpdateTimeInSec <= timeToMarkDeviceOffline) {
                if (timeFromLastCheckStatus > timeToCheckStatus - 1) {
                    awsDevice.lastCheckStatusTimeInSec = TimeUtility.getCurrentTimestampInSec()
                    awsDevice.thingName?.let { thingName ->
                        if (MDNSRepository.isGoLocalControl(thingName)) {
                            DKIoTClient.getMDNS().publishThingCurrentStatusDataRequest(thingName, MDNSRepository.getHostByThingName(thingName))
                        } else {
                            DKIoTClient.getMQTT().publishThingCurrentStatusDataRequest(thingName)
                        }
                    }
                }
            }
        }
    }


    /**
     * Online means an update arrived less than 60 s ago; for example, a last update at 940 is
     * online at 999 and offline at 1000.
     */
    private fun isDeviceWithPeripheralOnline(lastUpdateTimeInSec: Long): Boolean {
        return (TimeUtility.getCurrentTimestampInSec() - lastUpdateTimeInSec < timeToMarkDeviceOffline)
    }

    /**
     * An AWS device also needs non-null registration and status data before its update time is
     * considered at all.
     */
    private fun isDeviceOnline(awsDevice: DKAWSDevice): Boolean {
        return (awsDevice.registration != null &&
                awsDevice.status != null &&
                (TimeUtility.getCurrentTimestampInSec() - awsDevice.lastUpdateTimeInSec < timeToMarkDeviceOffline))
    }
}

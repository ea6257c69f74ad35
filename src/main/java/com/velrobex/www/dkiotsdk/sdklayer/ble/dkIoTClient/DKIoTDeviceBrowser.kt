package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import com.velrobex.www.dkiotsdk.sdklayer.ble.BluetoothScanTimeOut
import com.velrobex.www.dkiotsdk.sdklayer.ble.IBLEBehavior
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManager
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredEndDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredPeripheral
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedEndDevice
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps one entry per uuid for peripherals and for end devices while scanning. Each entry holds a
 * countdown that a new sighting refills and a one-second timer drains.
 */
object DKIoTDeviceBrowser : IBLEBehavior {
    override fun setOnDKIoTDeviceBrowserListener(callback: OnDKIoTDeviceBrowserListener) {
        onDKDeviceBrowserCallback = callback

        DKIoTBLEManager.setOnScanResultListener(object : DKIoTBLEManager.OnDKIoTBLEManagerListener {
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {
                super.onUpdateBLEState(state)

                // Sent to the callback passed in, not the stored field, so BLE state still reaches
                // it after stopSearchingForNewDevices nulls that field.
                callback.onUpdateBLEState(state)
            }

            override fun onDiscoveredEndDevice(endDevice: DiscoveredEndDevice) {
                super.onDiscoveredEndDevice(endDevice)

                // A repeat sighting refills the countdown instead of reporting the device again; a
                // missing type falls back to getTimeOut(0).
                if (browserEndDeviceMap.containsKey(endDevice.UUID)) {
                    val timeOut =
                        BluetoothScanTimeOut.getTimeOut(browserEndDeviceMap[endDevice.UUID]?.discoveredEndDevice?.bleDeviceInfo?.type ?: 0)
                    // If getTimeOut gives 5, the entry survives 5 silent ticks and is removed on
                    // the sixth, when the count reaches -1.
                    browserEndDeviceMap[endDevice.UUID]?.let { synchronized(it) { it.discoveredEndDevice.lastDiscoverTime = timeOut } }
                } else {
                    val tmpCenterCB =
                        DKIoTBrowsedEndDevice(endDevice)

                    browserEndDeviceMap[endDevice.UUID] = tmpCenterCB
                    onDKDeviceBrowserCallback?.onFindNewEndDevice(tmpCenterCB)
                }
            }

            override fun onDiscoveredPeripheral(peripheral: DiscoveredPeripheral) {
                if (browserDeviceMap.containsKey(peripheral.UUID)) {
                    val timeOut =
                        BluetoothScanTimeOut.getTimeOut(
                            browserDeviceMap[peripheral.UUID]?.peripheral?.bleDeviceInfo?.deviceType ?: 0,
                        )
                    browserDeviceMap[peripheral.UUID]?.let { synchronized(it) { it.peripheral.lastDiscoverTime = timeOut } }
                } else {
                    val tmpCenterCB =
                        DKIoTBrowsedDevice(peripheral)

                    browserDeviceMap[peripheral.UUID] = tmpCenterCB
                    onDKDeviceBrowserCallback?.onFindNewDevice(tmpCenterCB)
                }
            }

            // Peripheral events are ignored by the browser.
            override fun peripheral(anUUID: String, event: DKIoTBLEManagerDefine.BLEManagerPeripheralEvent, data: Any) {}
        })
    }

    override fun startSearchingForNewDevices() {
        // Emptied first so that a new scan reports every device as new again.
        browserDeviceMap.clear()
        browserEndDeviceMap.clear()
        // Cancelling stops the previous timer loop so each map has only one drainer. A cancelled
        // scope cannot start new coroutines, hence the fresh scope.
        deviceTimerScope.cancel()
        deviceTimerScope = CoroutineScope(EmptyCoroutineContext)
        deviceTimerScope.launch(Dispatchers.IO) {
            checkDeviceNeedDeleteTimer()
        }

        endDeviceTimerScope.cancel()
        endDeviceTimerScope = CoroutineScope(EmptyCoroutineContext)
        endDeviceTimerScope.launch(Dispatchers.IO) {
            checkEndDeviceNeedDeleteTimer()
        }
        DKIoTBLEManager.startSearchingForNewDevices()
    }

    // Counts down each device's lastDiscoverTime once per tick and removes devices that ran out.
    private suspend fun checkDeviceNeedDeleteTimer() {
        // The first check waits a full tick, so a newly added entry is not counted down at once.
        delay(refreshDeviceTime)

        while (true) {
            // ConcurrentHashMap enumerations tolerate removals during the walk, so entries can be
            // dropped mid-loop without an exception.
            val keys = browserDeviceMap.keys()

            while (keys.hasMoreElements()) {
                val key = keys.nextElement()
                val tmpData =
                    browserDeviceMap[key] ?: return
                synchronized(tmpData) {
                    tmpData.peripheral.lastDiscoverTime = tmpData.peripheral.lastDiscoverTime - 1
                    if (tmpData.peripheral.lastDiscoverTime < 0) {
                        browserDeviceMap.remove(key)
                        onDKDeviceBrowserCallback?.onRemoveDevice(tmpData)
                    }
                }
            }

            delay(refreshDeviceTime)
        }
    }

    // Counts down each end device's lastDiscoverTime once per tick and removes end devices that ran out.
    private suspend fun checkEndDeviceNeedDeleteTimer() {
        delay(refreshDeviceTime)

        while (true) {
            val keys = browserEndDeviceMap.keys()

            while (keys.hasMoreElements()) {
                val key = keys.nextElement()
                val tmpData =
                    browserEndDeviceMap[key] ?: return
                synchronized(tmpData) {
                    tmpData.discoveredEndDevice.lastDiscoverTime =
                        tmpData.discoveredEndDevice.lastDiscoverTime - 1
                    if (tmpData.discoveredEndDevice.lastDiscoverTime < 0) {
                        browserEndDeviceMap.remove(key)
                        onDKDeviceBrowserCallback?.onRemoveEndDevice(tmpData)
                    }
                }
            }

            delay(refreshDeviceTime)
        }
    }

    override fun stopSearchingForNewDevices() {
        // Dropped first, so clearing the maps below reports no removals to the listener.
        onDKDeviceBrowserCallback = null
        deviceTimerScope.cancel()
        endDeviceTimerScope.cancel()
        browserDeviceMap.clear()
        browserEndDeviceMap.clear()
        DKIoTBLEManager.stopSearchingForNewDevices()
    }

    /**
     * Listener for devices found and removed by the device browser.
     */
    interface OnDKIoTDeviceBrowserListener {
        /**
         * The call back function to handle when discovered new device.
         * This object is generated and maintained by the device browser.
         * @param browserDevice Browser Central Device
         */
        fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice)

        /**
         * The call back function to handle when remove device.
         * This object is generated and maintained by the device browser.
         * @param browserDevice Browser Central Device
         */
        fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice)

        /**
         * The call back function to handle when discovered new end device.
         * This object is generated and maintained by the device browser.
         * @param browserEndDevice Browser End Device
         */
        fun onFindNewEndDevice(browserEndDevice: DKIoTBrowsedEndDevice)

        /**
         * The call back function to handle when remove end device.
         * This object is generated and maintained by the device browser.
         * @param browserEndDevice Browser End Device
         */
        fun onRemoveEndDevice(browserEndDevice: DKIoTBrowsedEndDevice)

        /**
         * The call back function to handle when update BLE status.
         * @param state BLE State
         */
        fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState)
    }

    /**
     * Concurrent maps because BLE callbacks add entries while the IO timer coroutines count down
     * and remove them.
     */
    internal val browserDeviceMap = ConcurrentHashMap<String, DKIoTBrowsedDevice>()
    internal val browserEndDeviceMap = ConcurrentHashMap<String, DKIoTBrowsedEndDevice>()
    var onDKDeviceBrowserCallback: OnDKIoTDeviceBrowserListener? = null
    private var deviceTimerScope = CoroutineScope(EmptyCoroutineContext)
    private var endDeviceTimerScope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Tick length in milliseconds; lastDiscoverTime is counted in these ticks.
     */
    private const val refreshDeviceTime: Long = 1000
}

/*
 * Keeps the app-wide Bluetooth LE state for finding and provisioning devices, and passes SDK
 * events on to UI listeners. startSearch installs a browser listener on the SDK controller,
 * filters found devices by advertised name and type, and forwards them to browser listeners.
 * startConnectToPeripheral stores the chosen device, installs a per-device listener and connects;
 * each handled SDK event for that device becomes one call on every registered state listener. The
 * command methods (Wi-Fi scan, credentials, MAC, LAN IP, key seed, Thread parameters) act on the
 * stored device. release removes listeners first, then stops searching and disconnects.
 */
package com.elbelio.TaiSEIA.iotcore.ble

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BLEManagerRetCode
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BrowsedDeviceEvent
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.DKLanIPCommand
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.BLEScanWifiStatus
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKLanIPResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKWifiScanResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKClientDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKClientDefine.DKIoTClientBLEState
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTDeviceBrowser.OnDKIoTDeviceBrowserListener
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedEndDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A single instance shared by every screen, so all fields below live for the whole process and one
 * screen's changes are seen by the next.
 */
object UIBLEManager : ViewModel() {
    /**
     * Both lists accept null and duplicates. Nulls are skipped when events are sent, and a
     * listener added twice gets each event twice. remove() drops only the first matching entry.
     * A listener may remove itself while an event is sent (the Wi-Fi page does on success): events go to a snapshot.
     */
    private var deviceStateCallbacks: MutableList<OnDeviceStateChaneListener?> = java.util.concurrent.CopyOnWriteArrayList()
    private var deviceBrowserCallbacks: MutableList<OnDeviceBrowserListener?> = java.util.concurrent.CopyOnWriteArrayList()
    /**
     * Set by startConnectToPeripheral and cleared only by release. disconnectDevice keeps it, so
     * command methods still reach the last device after a disconnect, and every command does
     * nothing while it is null.
     */
    var currentBrowserDevice: DKIoTBrowsedDevice? = null
    /**
     * Set during discovery rather than on connect, so it holds the type of the most recently found
     * or removed matching device. It starts as UNKNOW, release does not reset it, and
     * needThreadNetwork reads it.
     */
    var selectDeviceType: HitachiDeviceType? = HitachiDeviceType.UNKNOW
    private var lastWriteSSID: String = ""
    /**
     * Filled from the MAC report event and reset to an empty string by disconnectDevice and
     * release.
     */
    var currentBrowserDeviceMacAddress: String = ""
    /**
     * Private writable source for the LAN IP; only the read-only LiveData below is exposed, and
     * null means no address for the current connection.
     */
    private val _currentBrowserDeviceLanIPData = MutableLiveData<DKLanIPResult?>()
    var currentBrowserDeviceLanIPData: LiveData<DKLanIPResult?> = _currentBrowserDeviceLanIPData
    /**
     * Plain flags set and read through the accessors below; nothing in this object acts on them.
     */
    private var enablePairMode: Boolean = false
    private var isDisplayThreeTimesView: Boolean = false

    /**
     * Implementers must supply all three methods, unlike the state listener, whose methods all
     * have empty defaults.
     */
    interface OnDeviceBrowserListener {
        fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice)
        fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice)
        fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState)
    }

    /**
     * Every method has an empty default body, so a screen overrides just the events it handles.
     */
    interface OnDeviceStateChaneListener {
        fun onConnect() {}
        fun onDisconnect() {}
        fun onMacAddressGet() {}
        fun onLanIPGet() {}
        fun onSeedWrote() {}
        fun onLocationEnable(enable: Boolean) {}
        fun onBleEnable(enable: Boolean) {}
        fun onWifiAPScanned(result: DKWifiScanResult) {}
        fun onDeviceConnectToWifi(isSuccess: Boolean) {}
        fun onDeviceConnectToAWS(isSuccess: Boolean) {}
        fun onActionTimeOut() {}
        fun onConnectAPIServerError() {}
        fun onWriteAccessPointCredentialFailed() {}
        fun onOpenThreadNetworkParameter(isSuccess: Boolean) {}
    }

    fun addOnDeviceStateCallback(callback: OnDeviceStateChaneListener?) {
        deviceStateCallbacks.add(callback)
    }

    fun addOnDeviceBrowserCallback(callback: OnDeviceBrowserListener?) {
        deviceBrowserCallbacks.add(callback)
    }

    fun removeOnDeviceStateCallback(callback: OnDeviceStateChaneListener?) {
        deviceStateCallbacks.remove(callback)
    }

    fun removeOnDeviceBrowserCallback(callback: OnDeviceBrowserListener?) {
        deviceBrowserCallbacks.remove(callback)
    }

    fun removeAllOnDeviceStateCallback() {
        deviceStateCallbacks.clear()
    }

    fun removeAllOnDeviceBrowserCallback() {
        deviceBrowserCallbacks.clear()
    }

    fun stopSearch() {
        IoTCoreSmartHome.getBLEController().stopSearchingForNewDevices()
    }

    /**
     * The listener is installed before the search starts so no early discovery event is missed.
     */
    fun startSearch() {
        IoTCoreSmartHome.getBLEController()
            .setOnDKIoTDeviceBrowserListener(object : OnDKIoTDeviceBrowserListener {
                override fun onUpdateBLEState(state: DKIoTClientBLEState) {
                    notificationUpdateBLEState(state)
                }

                override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) {
                    System.out.println(
                        "[Dev7][onFindNewDevice] browserDevice: ${browserDevice.peripheral.bleDeviceInfo.localName}, type: ${browserDevice.peripheral.bleDeviceInfo.deviceType.toInt()}"
                    )

                    // Name markers are matched with case-sensitive contains, so "Peripheral-01"
                    // passes on the second marker. Devices matching neither branch are dropped
                    // without any listener call.
                    if (browserDevice.peripheral.bleDeviceInfo.localName.contains(bleNameVELROBEX)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains(bleName8195)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains(bleName81952)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains("ShadeAuto")
                    ) {
                        // Picks the enum entry whose value equals the advertised type code, e.g.
                        // code 5 selects the entry with value 5. The loop has no break, so the
                        // last equal entry wins, and if none is equal selectDeviceType keeps
                        // whatever it held before.
                        for (device in HitachiDeviceType.values()) {
                            if (device.value == browserDevice.peripheral.bleDeviceInfo.deviceType.toInt()) {
                                selectDeviceType = device
                            }
                        }
                        // Listeners receive the device after selectDeviceType has been updated, so
                        // they can read the new type inside onFindNewDevice.
                        notificationFindNewDevice(browserDevice)
                    }
                    else if (browserDevice.peripheral.bleDeviceInfo.localName.contains(bleNameESG)
                        && browserDevice.peripheral.bleDeviceInfo.deviceType.toInt() == HitachiDeviceType.HITACHI_MODBUS_HUB.value
                    ) {
                        // Reached only when the first branch failed and the name contains the ESG
                        // marker with the modbus hub type code; a name carrying both a first-group
                        // marker and ESG takes the first branch instead.
                        selectDeviceType = HitachiDeviceType.HITACHI_MODBUS_HUB
                        System.out.println(
                            "[Dev7][onFindNewDevice] selectDeviceType : ${selectDeviceType?.name ?: null}"
                        )
                        notificationFindNewDevice(browserDevice)
                    }
                }

                override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {
                    // Uses the same filter as discovery, so a removal is reported for exactly the
                    // devices that discovery would report.
                    if (browserDevice.peripheral.bleDeviceInfo.localName.contains(bleNameVELROBEX)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains(bleName8195)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains(bleName81952)
                        || browserDevice.peripheral.bleDeviceInfo.localName.contains("ShadeAuto")
                    ) {
                        notificationRemoveDevice(browserDevice)
                    }
                    else if (browserDevice.peripheral.bleDeviceInfo.localName.contains(bleNameESG)
                        && browserDevice.peripheral.bleDeviceInfo.deviceType.toInt() == HitachiDeviceType.HITACHI_MODBUS_HUB.value
                    ) {
                        // Removing a hub also sets the selected type, so afterwards
                        // selectDeviceType points at the hub type even though the device is gone.
                        selectDeviceType = HitachiDeviceType.HITACHI_MODBUS_HUB
                        notificationRemoveDevice(browserDevice)
                    }
                }

                // End devices are ignored; neither listener interface has a method for them.
                override fun onFindNewEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {

                }

                override fun onRemoveEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {

                }
            })
        IoTCoreSmartHome.getBLEController().startSearchingForNewDevices()
    }

    fun startConnectToPeripheral(browserDevice: DKIoTBrowsedDevice) {
        // Stored before connecting so the event handlers and the command methods target this
        // device.
        currentBrowserDevice = browserDevice
        browserDevice.setOnDKIoTBrowsedDeviceListener(object :
            DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener {

            override fun onUpdateBLEState(state: DKIoTClientBLEState) {
                // Both this state callback and the Disconnected event below call
                // notificationBLEDisconnect, so listeners can receive onDisconnect from either
                // source.
                if (state == DKIoTClientBLEState.DKIoTClientBLEStateDisconnected) {
                    notificationBLEDisconnect()
                }
            }

            override fun peripheral(
                anUUID: String,
                event: DKIoTBLEManagerDefine.BrowsedDeviceEvent,
                data: Any?
            ) {
                System.out.println(
                    "[Dev7][startConnectToPeripheral] BrowsedDeviceEvent : ${event.name}"
                )
                when (event) {
                    BrowsedDeviceEvent.eBrowsedDeviceEventConnected -> {
                        notificationBLEConnected()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventDisconnected -> {
                        notificationBLEDisconnect()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportProgress,
                    BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportDone -> {
                        // These two events require data to be a DKWifiScanResult. The status is
                        // written onto that same object, so listeners tell a partial report
                        // (Processing) from the final one (Done).
                        val accessPointList = data as DKWifiScanResult

                        if (event == BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportProgress) {
                            accessPointList.status = BLEScanWifiStatus.Processing
                        } else {
                            accessPointList.status = BLEScanWifiStatus.Done
                        }

                        notificationWifiAPScanned(accessPointList)
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialSuccess -> {
                        // Repository listeners are told that data changed before UI listeners get
                        // onDeviceConnectToWifi(true).
                        IoTCoreSmartHome.getDeviceRepository().notifyAllDataChanged()
                        notificationDeviceConnectToWifi(true)
                    }

                    // A failure to join the access point reports onDeviceConnectToWifi(false),
                    // while a failed credential write uses the separate
                    // onWriteAccessPointCredentialFailed callback below.
                    BrowsedDeviceEvent.eBrowsedDeviceEventConnectAccessPointFailed -> {
                        Log.e("cacacaaaa", "eBrowsedDeviceEventConnectAccessPointFailed")
                        notificationDeviceConnectToWifi(false)
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialFailed -> {
                        Log.e("cacacaaaa", "eBrowsedDeviceEventWriteAccessPointCredentialFailed")
                        notificationWriteAccessPointCredentialFailed()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventReadMACAddressReport -> {
                        // toString on a null payload gives the text "null", which would then be
                        // stored as the address.
                        currentBrowserDeviceMacAddress = data.toString()
                        notificationMacAddressGet()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventLanIPAddressReport -> {
                        // Safe cast: a missing or differently typed payload is dropped with no
                        // notification. postValue hands the value to the main thread later, so a
                        // listener that reads currentBrowserDeviceLanIPData inside onLanIPGet can
                        // still see the previous value.
                        val result = data as? DKLanIPResult?
                        if (result != null) {
                            _currentBrowserDeviceLanIPData.postValue(result)
                            notificationLanIPGet()
                        }
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSSuccess -> {
                        notificationDeviceConnectToAWS(true)
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSFailed -> {
                        Log.e("cacacaaaa", "eBrowsedDeviceEventConnectAWSFailed")
                        notificationDeviceConnectToAWS(false)
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventActionTimeOut -> {
                        notificationActionTimeOut()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventConnectAPIServerError -> {
                        Log.e("cacacaaaa", "eBrowsedDeviceEventConnectAPIServerError")
                        notificationConnectAPIServerError()
                    }

                    BrowsedDeviceEvent.eBrowsedDeviceEventBLESeedWrited -> {
                        System.out.println(
                            "[Dev7][startConnectToPeripheral] eBrowsedDeviceEventBLESeedWrited"
                        )
                        notificationSeedWrote()
                    }

                    else -> {}
                }
            }
        })
        // The connect request is made after the listener is in place, so the Connected event is
        // delivered.
        browserDevice.connectToBrowsedDevice()
    }

    fun getCurrentConnectDeviceType(): Int? {
        // Returns null when no device is stored; otherwise the advertised type code, the same code
        // startSearch compares against enum values.
        return currentBrowserDevice?.peripheral?.bleDeviceInfo?.deviceType?.toInt()
    }

    fun getCurrentConnectDeviceFirmwareId(): Int? {
        // Null when no device is stored or any link in the chain is null.
        return currentBrowserDevice?.peripheral?.bleDeviceInfo?.manufacturerConfigFirmwareID?.toInt()
    }

    fun disconnectDevice() {
        System.out.println("[Dev7][UIBLEManager] disconnectDevice")
        currentBrowserDeviceMacAddress = ""
        // setValue, unlike postValue in the event handler, must run on the main thread, so
        // disconnectDevice and release have to be called from it.
        _currentBrowserDeviceLanIPData.value = null
        // Only the connection is closed; the device reference stays for later commands.
        currentBrowserDevice?.disconnectBrowsedDeviceConnection()
    }

    fun scanWifiAP() {
        // Returns nothing; the scan results arrive through the ScannedAccessPoints events handled
        // in startConnectToPeripheral.
        currentBrowserDevice?.startScanAccessPointList()
    }

    fun readMacAddress() {
        currentBrowserDevice?.readMACAddress()
    }

    /**
     * The answer arrives as the LanIPAddressReport event, which updates the LiveData and then
     * calls onLanIPGet.
     */
    fun readLanIP() {
        currentBrowserDevice?.readLanIP()
    }

    fun writerLanConfig(dkCommand: DKLanIPCommand) {
        currentBrowserDevice?.writerLanConfig(dkCommand)
    }

    fun writeWifiCredential(ssid: String, pwd: String, secureType: Int) {
        lastWriteSSID = ssid
        currentBrowserDevice?.writeWiFiCredential(ssid, pwd, secureType)
    }

    fun writeBLEKeySeed() {
        Log.e("cacaca", "writeBLEKeySeed")
        // Completion is reported through the BLESeedWrited event as onSeedWrote.
        currentBrowserDevice?.writeDeviceBLEKeySeed()
    }

    fun openThreadNetworkParameter(
        packetKey: String,
        pANID: String,
        extPANID: String,
        channel: String,
        networkKey: String,
        networkName: String
    ) {
        // Runs on a new IO-dispatcher scope that is not tied to this ViewModel, so release does
        // not cancel it and onOpenThreadNetworkParameter is delivered on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Waits 1000 ms before writing. The device is read after this wait, so a release in
            // the meantime makes the write report false.
            delay(1000)
            Log.e("cacaca", "writeOpenThreadNetworkParameter")
            val threadNetwork = BLEEncryptData()
            threadNetwork.packetKey = packetKey
            threadNetwork.panId = pANID
            threadNetwork.exPanId = extPANID
            threadNetwork.channel = channel
            threadNetwork.networkKey = networkKey
            threadNetwork.networkName = networkName
            // Unlike the other commands, this write returns its code directly. A null device gives
            // a null status, and any code other than the exact success code reports false below.
            val status = currentBrowserDevice?.writeDeviceOpenThreadNetworkParameter(threadNetwork)
            Log.e("cacaca", "write network status:$status")
            if (status == BLEManagerRetCode.eBLEManagerRetCodeSuccess) {
                notificationOpenThreadNetworkParameter(true)
            } else {
                notificationOpenThreadNetworkParameter(false)
            }
        }
    }

    /**
     * Pair-mode flag; release sets it back to false.
     */
    fun setEnablePairMode() {
        enablePairMode = true
    }

    fun setDisablePairMode() {
        enablePairMode = false
    }

    fun isEnablePairMode(): Boolean {
        return enablePairMode
    }

    /**
     * Not reset by release, unlike the pair-mode flag.
     */
    fun setDisplayThreeTimesViewEnable() {
        isDisplayThreeTimesView = true
    }

    fun setDisplayThreeTimesViewDisable() {
        isDisplayThreeTimesView = false
    }

    fun isDisplayThreeTimesViewEnable(): Boolean {
        return isDisplayThreeTimesView
    }

    fun release() {
        System.out.println("[Dev7][UIBLEManager] release")
        // Listeners are removed first, so disconnect or state events raised during teardown reach
        // nobody.
        removeAllOnDeviceBrowserCallback()
        removeAllOnDeviceStateCallback()
        stopSearch()
        disconnectDevice()
        currentBrowserDeviceMacAddress = ""
        _currentBrowserDeviceLanIPData.value = null
        // Dropping the reference makes every later command do nothing until
        // startConnectToPeripheral runs again; selectDeviceType and the three-times-view flag keep
        // their values.
        currentBrowserDevice = null
        enablePairMode = false
    }

    fun needThreadNetwork(): Boolean {
        // True only when selectDeviceType is the modbus hub entry. Since that field follows
        // discovery, this reflects the most recently found or removed matching device, not
        // necessarily the connected one.
        return selectDeviceType == HitachiDeviceType.HITACHI_MODBUS_HUB
    }

    private fun notificationUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {
        // Iterates a snapshot of the list, so a listener may be added or removed from inside a
        // callback.
        for (listener in deviceBrowserCallbacks) {
            if (null != listener) {
                // The AbstractMethodError catch skips a listener whose runtime class lacks the
                // called method. Any other exception thrown by a listener escapes, skips the
                // remaining listeners and propagates to whoever raised the event; every notifier
                // below works the same way.
                try {
                    listener.onUpdateBLEState(state)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationFindNewDevice(browserDevice: DKIoTBrowsedDevice) {
        for (listener in deviceBrowserCallbacks) {
            if (null != listener) {
                try {
                    listener.onFindNewDevice(browserDevice)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationRemoveDevice(browserDevice: DKIoTBrowsedDevice) {
        for (listener in deviceBrowserCallbacks) {
            if (null != listener) {
                try {
                    listener.onRemoveDevice(browserDevice)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    /**
     * Fed by both the client state change and the Disconnected event of the connected device.
     */
    private fun notificationBLEDisconnect() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onDisconnect()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationBLEConnected() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onConnect()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationWifiAPScanned(result: DKWifiScanResult) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onWifiAPScanned(result)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationDeviceConnectToWifi(isSuccess: Boolean) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onDeviceConnectToWifi(isSuccess)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationMacAddressGet() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onMacAddressGet()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    /**
     * Public, like the two notifiers after it, so code outside this object can raise these events
     * too.
     */
    fun notificationLanIPGet() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onLanIPGet()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    /**
     * Nothing in this object calls this or notificationBleEnable; the location and Bluetooth
     * on/off events come only from outside callers.
     */
    fun notificationLocationEnable(enable: Boolean) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onLocationEnable(enable)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    fun notificationBleEnable(enable: Boolean) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onBleEnable(enable)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationDeviceConnectToAWS(isSuccess: Boolean) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onDeviceConnectToAWS(isSuccess)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationActionTimeOut() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onActionTimeOut()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationWriteAccessPointCredentialFailed() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onWriteAccessPointCredentialFailed()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationConnectAPIServerError() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onConnectAPIServerError()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    private fun notificationSeedWrote() {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onSeedWrote()
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    /**
     * Called from the coroutine in openThreadNetworkParameter, so these listeners run on an IO
     * thread.
     */
    private fun notificationOpenThreadNetworkParameter(isSuccess: Boolean) {
        for (listener in deviceStateCallbacks) {
            if (null != listener) {
                try {
                    listener.onOpenThreadNetworkParameter(isSuccess)
                } catch (ignore: AbstractMethodError) {
                }
            }
        }
    }

    /**
     * Markers tested with contains in startSearch. The first three plus the literal ShadeAuto form
     * the first branch, and ESG forms the second. Matching is case-sensitive.
     */
    private val bleNameVELROBEX =  "VELROBEX"
    private val bleName8195 = "Peripheral"
    private val bleName81952 = "HITACHI"
    private val bleNameESG = "ESG"
}

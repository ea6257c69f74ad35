/*
 * Drives one BLE device's GATT link and its provisioning steps: connect and discovery, Wi-Fi scan
 * and access-point collection, credential and OTP writes, LAN settings, key seed and encrypted
 * Thread parameters. Each cmd method issues one read or write, or starts a helper bound to this
 * device. The platform answers in gattCallback, which routes by characteristic UUID to onRead and
 * onWrite, and results leave only through notifyEvent to the registered listener, tagged with the
 * device address. Credential and OTP writes count acknowledgements so that the status watch starts
 * only after the last packet, and onState then decides from the polled state byte which watch ends
 * and which event follows.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.jni.IoTCoreSmartHomeJNI
import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BrowsedDeviceEvent
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.DKLanIPCommand
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.IPType
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd.DKIoTBLEDeviceOTPWriter
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd.DKIoTBLEDeviceStatusReader
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd.DKIoTBLEDeviceWifiAPCollector
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd.DKIoTBLEDeviceWifiScanner
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd.DKIoTBLEDeviceWriteWifiStatusWriter
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DKIoTBLERTL8195OTPPacket
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DKIoTBLEWifiCredentialPacket
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKLanIPResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKWifiScanResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.utility.DKByteUtility

import java.security.SecureRandom
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * GATT client of one hub or end device, created by DKIoTBLEManager for each scanned address.
 *
 * Hub (service BLE_SERVICE_UUID):
 * - FB92 read: MAC address, reported as 12 upper-case hex digits.
 * - FB93 read: pairing state (BLE_PAIRING_MANAGER_STATE_*), one byte, polled by the status reader and
 *   the Wi-Fi scanner.
 * - FB95 write 0x01: start a Wi-Fi scan; FB94 read: one access-point packet per read.
 * - FB90 write: Wi-Fi credential packets; FB96 write: OTP packets.
 * - FB97 read: [ipType 0 DHCP/1 static, cable detected 0/1, device IP x4, gateway x4, subnet mask x4];
 *   FB97 write: the same without the cable byte.
 * - FB98 write: 16-byte AES key seed; FB99 write: the 64-byte Thread parameter block encrypted with it.
 * End device (service BLE_CHARACTER_END_DEVICE_SERVICE): EUI-64 read, seed write, Thread parameter write.
 */
@SuppressLint("MissingPermission")
class DKIoTBluetoothDevice(private val device: BluetoothDevice) {

    /**
     * Platform byte of the advertisement. RTL8195 devices carry 15 data bytes per packet.
     */
    enum class DevicePlatform(val platform: Int) {
        /**
         * Matched against the advertised platform byte in connectToPeripheral. A byte with no
         * entry leaves devicePlatform null, so isRTL8195() is false for the packet builder and the
         * collector.
         */
        RTL8195(0x01),
    }

    /**
     * The current GATT client. It is replaced on each connect and set to null when the platform
     * reports this same client disconnected.
     */
    var gatt: BluetoothGatt? = null
    /**
     * Run by onMtuChanged on every MTU answer. The Thread-parameter commands set it to the task
     * that performs their write.
     */
    var onMTUCallback: (() -> Unit)? = null
    var devicePlatform: DevicePlatform? = null
    /**
     * Reset to 0 on each successful connection. An unrequested drop with a failing status is
     * retried only while this count is below maxWeakSignalRetry.
     */
    var weakSignalRetryCnt = 0
    /**
     * Each helper is built from one of the companion's millisecond timeout and interval pairs and
     * is bound to this device in init.
     */
    val writeOTPStatusWriter = DKIoTBLEDeviceOTPWriter(writeTimeOut, writeInterval)

    private val writeWifiStatusWriter = DKIoTBLEDeviceWriteWifiStatusWriter(writeTimeOut, writeInterval)
    private val statusReader = DKIoTBLEDeviceStatusReader(statusTimeOut, readInterval)
    private val wifiScanner = DKIoTBLEDeviceWifiScanner(scanTimeOut, readInterval)
    private val wifiAPCollector = DKIoTBLEDeviceWifiAPCollector(scanTimeOut, collectInterval)
    private var onDKIoTBrowsedDeviceListener: DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener? = null
    /**
     * Set by disconnectPeripheral and cleared by connectToPeripheral. While it is set, a lost link
     * is not retried.
     */
    private var isDisconnectRequested = false
    /**
     * The seed last sent to the device. Both Thread-parameter commands encrypt with whatever was
     * written last, so the matching seed command has to come first.
     */
    private var bleKeySeed = ByteArray(0)

    // Packets of the running credential or OTP write and how many of them the device acknowledged.
    private var credentialPacketCount = 0
    private var credentialAckCount = 0
    /**
     * otpAckCount is reset by cmdWriteOTP on its first packet, not by cmdOTP, whereas
     * credentialAckCount is reset in cmdConnectDeviceToWifi.
     */
    private var otpPacketCount = 0
    private var otpAckCount = 0

    // The states that end the current status watch, with the event each one reports.
    private var watchedStates: Map<Int, BrowsedDeviceEvent> = emptyMap()

    init {
        writeOTPStatusWriter.setDKDevice(this)
        writeWifiStatusWriter.setDKDevice(this)
        statusReader.setDKDevice(this)
        wifiScanner.setDKDevice(this)
        wifiAPCollector.setDKDevice(this)
        // The collector's progress and completion are turned into scanned-access-point events for
        // the listener.
        wifiAPCollector.setOnCollectorListener(object : DKAWSListener<DKWifiScanResult> {
            override fun onProgress(result: DKWifiScanResult) {
                notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportProgress, result)
            }

            override fun onSuccess(result: DKWifiScanResult) {
                notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportDone, result)
            }
        })
    }

    fun setOnDKIoTBrowsedDeviceListener(callback: DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener) {
        onDKIoTBrowsedDeviceListener = callback
    }

    fun connectToPeripheral(platform: Byte?) {
        // Example: platform 0x01 maps to RTL8195, while null or any other byte gives null.
        devicePlatform = DevicePlatform.values().firstOrNull { it.platform.toByte() == platform }
        isDisconnectRequested = false
        // The previous client is closed before connecting again. autoConnect false makes a direct
        // attempt over the LE transport.
        gatt?.close()
        gatt = device.connectGatt(DKApplication.applicationContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    fun disconnectPeripheral() {
        // The flag is set first because the disconnect callback reads it to skip the weak-signal
        // retry. The client itself is closed later, in onConnectionStateChange.
        isDisconnectRequested = true
        stopAllCmd()
        gatt?.disconnect()
    }

    fun notifyTimeOut() {
        notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventActionTimeOut, null)
    }

    fun cmdReadMacAddress() {
        read(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID)
    }

    fun cmdReadBLEState() {
        read(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID)
    }

    fun cmdScanWifi() {
        // Any earlier scan or collection is stopped. The scanner restarts only when the 0x01 write
        // is acknowledged, in onWrite.
        wifiScanner.stopScan()
        wifiAPCollector.stopCollect()
        write(DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID, byteArrayOf(0x01))
    }

    fun cmdReadWifiScanResult() {
        read(DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID)
    }

    fun cmdConnectDeviceToWifi(ssid: String, pwd: String, secureType: Int) {
        val packets = DKIoTBLEWifiCredentialPacket(isRTL8195()).apply {
            this.ssid = ssid
            this.pwd = pwd
        }.createBLEPacket(secureType)
        // A running status watch is stopped and the counters are set before the writer starts, so
        // acknowledgements count against this batch only. Example: with 3 packets, the third
        // acknowledgement starts the Wi-Fi status watch.
        statusReader.stopScan()
        credentialPacketCount = packets.size
        credentialAckCount = 0
        writeWifiStatusWriter.startWrite(packets)
    }

    fun cmdWriteWifiCredential(bytes: ByteArray) {
        write(DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID, bytes)
    }

    fun cmdOTP(otp: String) {
        val packets = DKIoTBLERTL8195OTPPacket().apply { this.otp = otp }.createBLEPacket()
        statusReader.stopScan()
        otpPacketCount = packets.size
        writeOTPStatusWriter.startWrite(packets)
    }

    fun cmdWriteOTP(bytes: ByteArray, isFirst: Boolean) {
        if (isFirst) {
            otpAckCount = 0
        }
        write(DKIoTBLEManagerDefine.BLE_CHARACTER_OTP_UUID, bytes)
    }

    fun cmdReadLanIP() {
        read(DKIoTBLEManagerDefine.BLE_CHARACTER_Ethernet_Configuration_UUID)
    }

    fun cmdWriterLanConfig(command: DKLanIPCommand): Boolean {
        // Thirteen bytes: the type, then device IP, gateway and mask. Values above 127 wrap in
        // toByte but keep their bits, so 255 becomes -1 and is sent as 0xFF.
        val bytes = byteArrayOf(
            (if (command.ipType == IPType.StaticIP) 1 else 0).toByte(),
            command.deviceIPSectionOne.toByte(), command.deviceIPSectionTwo.toByte(),
            command.deviceIPSectionThree.toByte(), command.deviceIPSectionFour.toByte(),
            command.gatewayIPSectionOne.toByte(), command.gatewayIPSectionTwo.toByte(),
            command.gatewayIPSectionThree.toByte(), command.gatewayIPSectionFour.toByte(),
            command.subnetMaskOne.toByte(), command.subnetMaskTwo.toByte(),
            command.subnetMaskThree.toByte(), command.subnetMaskFour.toByte(),
        )
        // True only means the write was started. The answer reaches onCharacteristicWrite, where
        // this characteristic has no branch.
        return write(DKIoTBLEManagerDefine.BLE_CHARACTER_Ethernet_Configuration_UUID, bytes)
    }

    fun cmdWriteDeviceBLEKeySeed() {
        // A fresh 16-byte random seed is made on each call and kept for the later encryption. The
        // listener hears BLESeedWrited only when the device acknowledges it.
        bleKeySeed = newSeed()
        write(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID, bleKeySeed)
    }

    @Suppress("DEPRECATION")
    fun cmdWriteDeviceOpenThreadNetworkParameter(bleEncryptData: BLEEncryptData) {
        // Returns without any event when there is no client or the service or characteristic is
        // absent.
        val characteristic = characteristic(DKIoTBLEManagerDefine.BLE_SERVICE_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER) ?: return
        // The encrypted block is staged on the characteristic now, and the task set below sends it
        // once onMtuChanged fires.
        characteristic.value = IoTCoreSmartHomeJNI.bleEncrypt(bleEncryptData, bleKeySeed)
        // 64 bytes need a larger MTU; the write follows the MTU answer
        onMTUCallback = WriteOpenThreadNetworkParameterTask(this, characteristic)
        gatt?.requestMtu(networkParameterMTU)
    }

    fun cmdGetEndDeviceUUID() {
        read(DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_EUI64_READ_UUID, DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_SERVICE)
    }

    fun cmdWriteEndDeviceBLEKeySeed() {
        bleKeySeed = newSeed()
        write(DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID, bleKeySeed,
            DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_SERVICE)
    }

    @Suppress("DEPRECATION")
    fun cmdWriteEndDeviceOpenThreadNetworkParameter(bleEncryptData: BLEEncryptData) {
        val characteristic = characteristic(DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_SERVICE,
            DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_OPENTHREAD_NETWORK_PARAMETER) ?: return
        characteristic.value = IoTCoreSmartHomeJNI.bleEncrypt(bleEncryptData, bleKeySeed)
        // Same MTU handshake as the hub variant, but the task writes the end-device
        // characteristic.
        onMTUCallback = WriteEndDeviceOpenThreadNetworkParameterTask(this, characteristic)
        gatt?.requestMtu(networkParameterMTU)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Services are discovered before anything is reported. The listener hears Connected
            // only from onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                weakSignalRetryCnt = 0
                gatt.discoverServices()
                return
            }
            // Intermediate states such as connecting and disconnecting are ignored.
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return
            }
            // The client is closed on every disconnect. The field is cleared only if it still
            // holds this client, since connectToPeripheral may already have installed a newer one.
            gatt.close()
            if (this@DKIoTBluetoothDevice.gatt === gatt) {
                this@DKIoTBluetoothDevice.gatt = null
            }
            // A link lost without being asked to (weak signal) is tried again a few times.
            if (!isDisconnectRequested && status != BluetoothGatt.GATT_SUCCESS && weakSignalRetryCnt < maxWeakSignalRetry) {
                // The retry task runs on the main thread, while GATT callbacks arrive on a binder
                // thread. weakSignalRetryCnt is not changed here.
                CoroutineScope(Dispatchers.Main).launch {
                    ConnectionStateChangeTask(this@DKIoTBluetoothDevice)()
                }
                return
            }
            // Final disconnect: all helpers stop, then the BLE state and the Disconnected event
            // are reported.
            stopAllCmd()
            onDKIoTBrowsedDeviceListener?.onUpdateBLEState(DKClientDefine.DKIoTClientBLEState.DKIoTClientBLEStateDisconnected)
            notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventDisconnected, null)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // A failed discovery becomes a requested disconnect, so it is not retried and ends in
            // the Disconnected event.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnectPeripheral()
                return
            }
            onDKIoTBrowsedDeviceListener?.onUpdateBLEState(DKClientDefine.DKIoTClientBLEState.DKIoTClientBLEStateConnected)
            notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventConnected, null)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // Runs whatever task is set. Neither mtu nor status is checked.
            onMTUCallback?.invoke()
        }

        // deprecated in API 33, where the framework calls it from the new form
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onRead(characteristic)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Only successful writes reach onWrite, so only those count toward the credential and
            // OTP acknowledgements.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onWrite(characteristic)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onRead(characteristic: BluetoothGattCharacteristic) {
        // A read with a null value is ignored.
        val value = characteristic.value ?: return
        when (characteristic.uuid) {
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID) ->
                notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventReadMACAddressReport, DKByteUtility.byteToHexMacAddressString(value))

            // The state byte is taken as 0..255, so a byte of 0xF0 becomes 240 and not -16.
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID) ->
                if (value.isNotEmpty()) onState(value[0].toInt() and 0xFF)

            // Access-point reads that arrive outside a collection are dropped.
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID) ->
                if (wifiAPCollector.isCollecting) wifiAPCollector.collect(characteristic, isRTL8195())

            // Answers shorter than 14 bytes are dropped, since lanIPResult reads indexes 0 to 13.
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_Ethernet_Configuration_UUID) ->
                if (value.size >= 14) notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventLanIPAddressReport, lanIPResult(value))

            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_EUI64_READ_UUID) ->
                notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventEndDeviceGetEUI64UUID, DKByteUtility.byteToHexMacAddressString(value))
        }
    }

    private fun onWrite(characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID) -> {
                // Marks the writer's pending packet as taken by the device.
                writeWifiStatusWriter.isDeviceWriting(false)
                credentialAckCount++
                // all packets taken: wait for the device to join the access point
                if (credentialAckCount == credentialPacketCount) {
                    startWatching(wifiCredentialStates)
                }
            }

            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_OTP_UUID) -> {
                // CharacteristicWriteTask is posted to the main thread for every OTP
                // acknowledgement.
                CoroutineScope(Dispatchers.Main).launch {
                    CharacteristicWriteTask(this@DKIoTBluetoothDevice)()
                }
                otpAckCount++
                // all packets taken: wait for the device to reach AWS
                if (otpAckCount == otpPacketCount) {
                    startWatching(otpStates)
                }
            }

            // The scanner starts polling the state only after the device confirms the scan
            // request.
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID) -> wifiScanner.startScan()

            // The hub and end-device seed writes report the same event.
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID),
            uuid(DKIoTBLEManagerDefine.BLE_CHARACTER_END_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID) ->
                notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventBLESeedWrited, null)
        }
    }

    private fun onState(state: Int) {
        // The two watches are checked independently, so one state byte can serve both when both
        // run.
        if (wifiScanner.isWatching) {
            when (state) {
                // A finished scan hands over to the collector. Access-point reads are used in
                // onRead only while it collects.
                DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_SCAN_DONE -> {
                    wifiScanner.stopScan()
                    wifiAPCollector.startCollect()
                }

                DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_SCAN -> {
                    wifiScanner.stopScan()
                    notifyEvent(BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsFailed, null)
                }
            }
        }
        if (statusReader.isWatching()) {
            // States missing from the current map leave the watch running. The first listed state
            // stops it and sends its event.
            watchedStates[state]?.let { event ->
                statusReader.stopScan()
                notifyEvent(event, null)
            }
        }
    }

    private fun startWatching(states: Map<Int, BrowsedDeviceEvent>) {
        // The map is set before the reader starts, so its first poll is judged against the right
        // batch.
        watchedStates = states
        statusReader.startScan()
    }

    /**
     * Stops every helper. It is called on a requested disconnect and on the final disconnect.
     */
    private fun stopAllCmd() {
        writeWifiStatusWriter.stopWrite()
        writeOTPStatusWriter.stopWrite()
        statusReader.stopScan()
        wifiScanner.stopScan()
        wifiAPCollector.stopCollect()
    }

    private fun lanIPResult(value: ByteArray): DKLanIPResult {
        fun at(index: Int) = value[index].toInt() and 0xFF
        return DKLanIPResult(
            ipType = if (at(0) == 1) IPType.StaticIP else IPType.DHCP,
            isCableDetection = at(1) != 0,
            deviceIPSectionOne = at(2), deviceIPSectionTwo = at(3), deviceIPSectionThree = at(4), deviceIPSectionFour = at(5),
            gatewayIPSectionOne = at(6), gatewayIPSectionTwo = at(7), gatewayIPSectionThree = at(8), gatewayIPSectionFour = at(9),
            subnetMaskOne = at(10), subnetMaskTwo = at(11), subnetMaskThree = at(12), subnetMaskFour = at(13),
        )
    }

    private fun isRTL8195() = devicePlatform == DevicePlatform.RTL8195

    private fun notifyEvent(event: BrowsedDeviceEvent, data: Any?) {
        onDKIoTBrowsedDeviceListener?.peripheral(device.address, event, data)
    }

    /**
     * Null when there is no client or when the service or characteristic is missing, for example
     * before discovery.
     */
    private fun characteristic(serviceUUID: String, characteristicUUID: String): BluetoothGattCharacteristic? =
        gatt?.getService(uuid(serviceUUID))?.getCharacteristic(uuid(characteristicUUID))

    /**
     * False when the characteristic is missing or the platform refuses to start the read. Android
     * runs one GATT operation at a time, so a call while another is pending is usually refused.
     */
    private fun read(characteristicUUID: String, serviceUUID: String = DKIoTBLEManagerDefine.BLE_SERVICE_UUID): Boolean {
        val characteristic = characteristic(serviceUUID, characteristicUUID) ?: return false
        return gatt?.readCharacteristic(characteristic) ?: false
    }

    @Suppress("DEPRECATION")
    private fun write(characteristicUUID: String, bytes: ByteArray, serviceUUID: String = DKIoTBLEManagerDefine.BLE_SERVICE_UUID): Boolean {
        val characteristic = characteristic(serviceUUID, characteristicUUID) ?: return false
        characteristic.value = bytes
        // True only means the write was queued. Success arrives later in onCharacteristicWrite.
        return gatt?.writeCharacteristic(characteristic) ?: false
    }

    private fun newSeed() = ByteArray(16).also { SecureRandom().nextBytes(it) }

    /**
     * Throws IllegalArgumentException for a string that is not in UUID form.
     */
    private fun uuid(value: String): UUID = UUID.fromString(value)

    /**
     * Timeouts and intervals are in milliseconds.
     */
    private companion object {
        const val writeTimeOut = 10_000L
        const val writeInterval = 100L
        const val statusTimeOut = 60_000L
        const val readInterval = 1_000L
        const val scanTimeOut = 30_000L
        const val collectInterval = 200L
        const val maxWeakSignalRetry = 3
        // The ATT MTU has to cover the parameter bytes plus the 3-byte ATT write header, so the
        // whole block fits one write.
        const val networkParameterMTU = DKIoTBLEManagerDefine.MaxEndDeviceNetworkParameterByte + 3

        // States that end the status watch after the last Wi-Fi credential packet, each with the
        // event it reports.
        val wifiCredentialStates = mapOf(
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED to BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialSuccess,
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CREDENTIAL_FAIL to BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialFailed,
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CONNECT_FAIL to BrowsedDeviceEvent.eBrowsedDeviceEventConnectAccessPointFailed,
        )
        // States that end the status watch after the last OTP packet.
        val otpStates = mapOf(
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_AWS_CONNECTED to BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSSuccess,
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_AWS_FAIL to BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSFailed,
            DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_API_SERVER_FAIL to BrowsedDeviceEvent.eBrowsedDeviceEventConnectAPIServerError,
        )
    }
}

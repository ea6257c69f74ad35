/*
 * Scans for BLE advertisements with one shared Android LE scanner, turns matching ones into device
 * packets for registered listeners, and then sends commands to those devices by address. Each scan
 * result is checked two ways: checkDevice parses the raw scan record with parsePacket, and
 * checkEndDevice reads manufacturer data stored under the end-device company id. In both cases a
 * match records the BluetoothDevice by address. Every command method resolves the address through
 * getDKIoTBlueDevice, which creates and caches a DKIoTBluetoothDevice wrapper whose events fan out
 * to the browsed-device listener list. A command therefore needs its address to have been seen
 * since the last startScan, because startScan empties the scanned map and the browsed listeners,
 * while stopScan empties the manager listeners.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BLEManagerPeripheralEvent
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BLEManagerRetCode
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BrowsedDeviceEvent
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.DKLanIPCommand
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DKIoTBLEEndDevicePacket
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DKIoTBLEPacket
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DKIoTBLEScanFailData
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredEndDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredPeripheral
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKClientDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.utility.DKByteUtility

import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DKIoTBLEManager {
    /**
     * parsePacket reads bytes 0 to 3 unconditionally, so shorter scan records are rejected before
     * parsing.
     */
    val minBytesLength = 4

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface OnDKIoTBLEManagerListener {
        fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
        fun onDiscoveredPeripheral(peripheral: DiscoveredPeripheral) {}
        fun onDiscoveredEndDevice(endDevice: DiscoveredEndDevice) {}
        fun peripheral(anUUID: String, event: BLEManagerPeripheralEvent, data: Any) {}
    }

    /**
     * Assigned only while null, so if the adapter yields no scanner the next
     * startSearchingForNewDevices call tries again.
     */
    var bleScanner: BluetoothLeScanner? = null
    /**
     * Keyed by the listener's toString(), so registering the same object twice keeps one entry;
     * stopScan empties this map.
     */
    private val onDKIoTBLEManagerListener: ConcurrentHashMap<String, OnDKIoTBLEManagerListener> = ConcurrentHashMap()
    /**
     * Address to BluetoothDevice for devices reported since the last startScan; all command
     * methods look the address up here first.
     */
    private val dkIoTScannedBLEDeviceMap: LinkedHashMap<String, BluetoothDevice> = linkedMapOf()
    /**
     * Address to wrapper, created on the first command for an address; startScan does not clear
     * it, so a rediscovered address reuses its existing wrapper.
     */
    private val dkDKIoTBLEDeviceMap: LinkedHashMap<String, DKIoTBluetoothDevice> = linkedMapOf()

    fun setOnScanResultListener(callback: OnDKIoTBLEManagerListener) {
        onDKIoTBLEManagerListener[callback.toString()] = callback
    }

    fun removeScanResultListener(callback: OnDKIoTBLEManagerListener) {
        onDKIoTBLEManagerListener.remove(callback.toString())
    }

    /**
     * The scanner must exist before startScan, which otherwise only logs and returns.
     */
    fun startSearchingForNewDevices() {
        if (bleScanner == null) {
            bleScanner = this.getBLEManger()?.adapter?.bluetoothLeScanner
        }
        this.startScan()
    }

    fun stopSearchingForNewDevices() {
        this.stopScan()
    }

    /**
     * Like the other command methods below, this returns PeripheralNotFound for an address not
     * seen in the current scan, and otherwise returns Success once the command is handed to the
     * wrapper. Success does not carry the device's reply.
     */
    fun connectToPeripheral(anUUID: String, devicePlatform: Byte? = null): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.connectToPeripheral(devicePlatform)

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun disconnectPeripheral(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.disconnectPeripheral()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun readMACAddress(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdReadMacAddress()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun cmdReadLanIP(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdReadLanIP()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    /**
     * Unlike the other commands, the result here follows the wrapper's boolean: false becomes
     * Failed.
     */
    fun writerLanConfig(anUUID: String, lanIPCommand: DKLanIPCommand): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        return if (dkIotBlueDevice.cmdWriterLanConfig(lanIPCommand)) BLEManagerRetCode.eBLEManagerRetCodeSuccess else BLEManagerRetCode.eBLEManagerRetCodeFailed
    }

    fun startScanAccessPointList(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        // Success is returned before the Wi-Fi scan command is sent, since the command runs 500 ms
        // later on the main dispatcher. The launched job is not cancelled by
        // stopSearchingForNewDevices.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            dkIotBlueDevice.cmdScanWifi()
        }
        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeWiFiCredential(anUUID: String, ssid: String, pwd: String, secureType: Int): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdConnectDeviceToWifi(ssid, pwd, secureType)

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeOTPToken(anUUID: String, otpToken: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdOTP(otpToken)

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeDeviceBLEKeySeed(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdWriteDeviceBLEKeySeed()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeDeviceOpenThreadNetworkParameter(anUUID: String, bleEncryptData: BLEEncryptData): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdWriteDeviceOpenThreadNetworkParameter(bleEncryptData)

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }
    
    fun getEndDeviceUUID (anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdGetEndDeviceUUID()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeEndDeviceBLEKeySeed(anUUID: String): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdWriteEndDeviceBLEKeySeed()

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun writeEndDeviceOpenThreadNetworkParameter(anUUID: String, bleEncryptData: BLEEncryptData): BLEManagerRetCode {
        val dkIotBlueDevice = this.getDKIoTBlueDevice(anUUID)

        if (dkIotBlueDevice === null) {
            return BLEManagerRetCode.eBLEManagerRetCodePeripheralNotFound
        }
        dkIotBlueDevice.cmdWriteEndDeviceOpenThreadNetworkParameter(bleEncryptData)

        return BLEManagerRetCode.eBLEManagerRetCodeSuccess
    }

    fun retrievePeripheralState(anUUID: String) {
    }
    
    /**
     * Returns null unless the address is in the scanned map; otherwise it returns the cached
     * wrapper, creating it and wiring its listener on first use.
     */
    private fun getDKIoTBlueDevice(anUUID: String): DKIoTBluetoothDevice? {
        val device = dkIoTScannedBLEDeviceMap[anUUID] ?: return null

        if (!dkDKIoTBLEDeviceMap.containsKey(anUUID)) {
            dkDKIoTBLEDeviceMap[anUUID] = DKIoTBluetoothDevice(device)
            // The forwarding listener reads dkIoTBrowsedDeviceListenerList when each event fires,
            // so listeners added after the wrapper exists still receive events, and a startScan
            // that clears the list silences them.
            dkDKIoTBLEDeviceMap[anUUID]?.setOnDKIoTBrowsedDeviceListener(object : DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener {
                override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {
                    for (listener in dkIoTBrowsedDeviceListenerList) {
                        listener.onUpdateBLEState(state)
                    }
                }
                override fun peripheral(anUUID: String, event: BrowsedDeviceEvent, data: Any?) {
                    for (listener in dkIoTBrowsedDeviceListenerList) {
                        listener.peripheral(anUUID, event, data)
                    }
                }
            })
        }

        return dkDKIoTBLEDeviceMap[anUUID]
    }

    private fun getBLEManger(): BluetoothManager? {
        // The nullable cast makes a missing Bluetooth service yield null, and
        // startSearchingForNewDevices then keeps bleScanner null.
        return DKApplication.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
    }


    @SuppressLint("MissingPermission")
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            // Results without a device are dropped, because every later step keys state by
            // result.device.address.
            if (result?.device === null) {
                return
            }
            // Results reporting a positive RSSI are ignored.
            if (result.rssi > 0) {
                return
            }

            val dataBytes: ByteArray? = result.scanRecord?.bytes
            if (dataBytes === null) {
                return
            }

            // Both checks run on the same result, so one advertisement that matches both formats
            // is reported as a peripheral and as an end device.
            checkDevice(dataBytes!!, result!!)
            checkEndDevice (result)
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)

            DKIoTBLEScanFailData(errorCode)
        }
    }

    private fun checkEndDevice (result: ScanResult) {
        if (!this.isMatchEndDevice(result)) {
            return
        }
        Log.e("cacacaca", "end deivce Name:" + result.scanRecord?.deviceName + ", rssi: " + result.rssi)


        // A manufacturer payload shorter than three bytes yields null here and the result is
        // dropped.
        val dataPacket: DKIoTBLEEndDevicePacket = this.parseEndDevicePacket(result) ?: return

        // The device is stored in the scanned map inside this loop, so when no manager listener is
        // registered it is not stored and later commands for it return PeripheralNotFound.
        for (entry in onDKIoTBLEManagerListener) {
            this.dkIoTScannedBLEDeviceMap[result.device.address] = result.device
            entry.value.onDiscoveredEndDevice(DiscoveredEndDevice(result.device.address, dataPacket))
        }
    }

    private fun checkDevice(dataBytes: ByteArray, result: ScanResult) {
        // Records shorter than minBytesLength never reach parsePacket.
        if (dataBytes.size < minBytesLength) {
            return
        }
        try {
            // Index or array-size errors from a malformed record are caught below, and the result
            // is silently dropped.
            val dataPacket: DKIoTBLEPacket = this.parsePacket(result, dataBytes)

            if (this.isMatchDevice(dataPacket)) {
                // As in checkEndDevice, the device is recorded only if at least one listener is
                // registered.
                for (entry in onDKIoTBLEManagerListener) {
                    this.dkIoTScannedBLEDeviceMap[result.device.address] = result.device
                    entry.value.onDiscoveredPeripheral(DiscoveredPeripheral(result.device.address, dataPacket))
                }
                return
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Logs each field's label followed by its byte.
     */
    private fun printPacket(dataPacket: DKIoTBLEPacket) {

        DKIoTSDKLog.print("gapDataLength")
        DKIoTSDKLog.printByte(dataPacket.gapDataLength)
        DKIoTSDKLog.print("gapADType")
        DKIoTSDKLog.printByte(dataPacket.gapADType)
        DKIoTSDKLog.print("gapADTypeLength")
        DKIoTSDKLog.printByte(dataPacket.gapADTypeLimit)

        DKIoTSDKLog.print("manufacturerLowWord")
        DKIoTSDKLog.printByte(dataPacket.manufacturerLowWord)
        DKIoTSDKLog.print("manufacturerHighWord")
        DKIoTSDKLog.printByte(dataPacket.manufacturerHighWord)

        DKIoTSDKLog.print("manufacturerConfigDevicePlatform")
        DKIoTSDKLog.printByte(dataPacket.manufacturerConfigDevicePlatform)
        DKIoTSDKLog.print("manufacturerConfigFirmwareID")
        DKIoTSDKLog.printByte(dataPacket.manufacturerConfigFirmwareID)

        DKIoTSDKLog.print("device type")
        DKIoTSDKLog.printByte(dataPacket.deviceType)

        DKIoTSDKLog.print("--------------")
    }

    private fun startScan() {
        // Clearing these on every start means browsed-device listeners must be added again after
        // each startScan, and commands only reach devices rediscovered in this scan.
        dkIoTBrowsedDeviceListenerList.clear()
        dkIoTScannedBLEDeviceMap.clear()

        if (bleScanner === null) {
            DKIoTSDKLog.print("BLE Scanner is null")
            return
        }
        DKIoTSDKLog.print("start scanning")
        DKIoTSDKLog.print("If BLE is not scanning , please check LOCATION and BLE permission is granted!")
        bleScanner?.startScan(scanCallback)
    }

    private fun stopScan() {
        DKIoTSDKLog.print("stop scanning")

        // When the scanner is null this returns before clearing the manager listeners, so they
        // remain registered.
        if (bleScanner === null) {
            DKIoTSDKLog.print("BLE Scanner is null")
            return
        }
        this.onDKIoTBLEManagerListener.clear()

        bleScanner?.stopScan(scanCallback)
    }

    /**
     * Cleared by startScan, so addBrowsedDeviceListener must be called after starting a scan.
     */
    internal val dkIoTBrowsedDeviceListenerList: ArrayList<DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener> = arrayListOf()

    fun addBrowsedDeviceListener(callback: DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener) {
        dkIoTBrowsedDeviceListenerList.add(callback)
    }


    /**
     * Bytes are compared as hex strings: the platform must differ from the invalid marker, and the
     * low and high bytes must equal the company id bytes.
     */
    private fun isMatchDevice(dataPacket: DKIoTBLEPacket): Boolean {
        return DKByteUtility.byteToHexString(dataPacket.manufacturerConfigDevicePlatform) != DKIoTBLEManagerDefine.DK_IOT_BLE_CONFIG_DEVICE_PLATFORM_INVALID &&
                DKByteUtility.byteToHexString(dataPacket.manufacturerLowWord) == DKIoTBLEManagerDefine.DK_IOT_BLE_COMPANY_ID_VELROBEX_LOW_BYTE &&
                DKByteUtility.byteToHexString(dataPacket.manufacturerHighWord) == DKIoTBLEManagerDefine.DK_IOT_BLE_COMPANY_ID_VELROBEX_HIGHT_BYTE
    }

    /**
     * getManufacturerSpecificData returns the payload after the given company id, or null when the
     * advertisement has none, so a match only means such a payload exists.
     */
    private fun isMatchEndDevice(dataPacket: ScanResult): Boolean {
        var scanRecord: ByteArray? = dataPacket.scanRecord?.getManufacturerSpecificData(DKIoTBLEManagerDefine.DK_IOT_BLE_COMPANY_ID_VELROBEX_END_DEVICE_Header) ?: return false

        if (scanRecord != null) {
            return true
        }

        return false
    }

    /**
     * Returns null for a missing or short payload, so checkEndDevice reports only packets with
     * both flag bytes present.
     */
    private fun parseEndDevicePacket (result: ScanResult) : DKIoTBLEEndDevicePacket? {
        var dataPacket : DKIoTBLEEndDevicePacket = DKIoTBLEEndDevicePacket ()
        var scanRecord: ByteArray? = result.scanRecord?.getManufacturerSpecificData(DKIoTBLEManagerDefine.DK_IOT_BLE_COMPANY_ID_VELROBEX_END_DEVICE_Header)
        // [1]: being-paired flag, [2]: device type

        if ((scanRecord?.size ?: 0) < 3) {
            return null
        }

        var beParing : Byte? = scanRecord?.get(1)
        var type : Byte? = scanRecord?.get(2)

        dataPacket.UUID = result.device?.address
        dataPacket.localName = result.scanRecord?.deviceName
        dataPacket.beParing = beParing
        dataPacket.type = type

        return dataPacket
    }

    /**
     * Walks the raw record as length-prefixed AD structures: the flags structure first, then the
     * manufacturer structure, then the local name. For example, with bytes 02 01 06 0A … the flags
     * length is 2, the manufacturer structure starts at index 4 and, with length 10, ends before
     * index 14.
     */
    private fun parsePacket(result: ScanResult, dataBytes:ByteArray) : DKIoTBLEPacket {

        val gapDataLength = dataBytes[0]
        val gapADType = dataBytes[1]
        val gapADTypeLength = dataBytes[2]
        // Index 3 is the manufacturer structure's length byte only when the flags length at index
        // 0 is 2, so the record must start with a two-byte flags structure.
        val manufacturerDataLength = dataBytes[3]

        // the manufacturer-specific structure follows the flags structure; the local name structure follows it
        val manufacturerStart = gapDataLength + 2
        // Both bounds are Ints because adding an Int to a Byte widens it; manufacturerEnd is the
        // index of the local name's length byte.
        val manufacturerEnd = manufacturerDataLength + manufacturerStart

        var manufacturerID : Byte = 0
        var manufacturerLowWord : Byte = 0
        var manufacturerHighWord : Byte = 0
        var devicePlatform : Byte = 0
        var manufacturerConfigFirmwareID : Byte = 0
        var deviceType : Byte = 0

        // Only indices inside the manufacturer structure are read. With flags length 2, index 4
        // holds the byte stored as manufacturerID, 5 and 6 the company id bytes, 7 the platform, 8
        // the firmware ID and 9 the device type. Bytes 11 and 12 are read only if the structure
        // reaches them.
        for (index in manufacturerStart until manufacturerEnd) {
            when (index) {
                manufacturerStart -> manufacturerID = dataBytes[index]
                gapDataLength + 3 -> manufacturerLowWord = dataBytes[index]
                gapDataLength + 4 -> manufacturerHighWord = dataBytes[index]
                gapDataLength + 5 -> devicePlatform = dataBytes[index]
                gapDataLength + 6 -> manufacturerConfigFirmwareID = dataBytes[index]
                gapDataLength + 7 -> deviceType = dataBytes[index]
                // RTL8195 devices carry firmware ID and device type further on
                gapDataLength + 9 -> {
                    // Indices ascend, so devicePlatform was already read at gapDataLength + 5 when
                    // this check runs, and RTL8195 values here overwrite the earlier firmware ID.
                    if (devicePlatform == DKIoTBluetoothDevice.DevicePlatform.RTL8195.platform.toByte()) {
                        manufacturerConfigFirmwareID = dataBytes[index]
                    }
                }
                gapDataLength + 10 -> {
                    if (devicePlatform == DKIoTBluetoothDevice.DevicePlatform.RTL8195.platform.toByte()) {
                        deviceType = dataBytes[index]
                    }
                }
            }
        }

        // A record that ends right after the manufacturer structure throws here, and checkDevice
        // drops it.
        val localNameLength = dataBytes[manufacturerEnd]
        val localNameADType = dataBytes[manufacturerEnd + 1]

        // The length byte counts the AD type byte as well, so a length of 6 gives 5 name bytes
        // copied from manufacturerEnd + 2. A length of 0 makes the array size negative and throws.
        val deviceName : ByteArray = ByteArray(localNameLength - 1)
        for (index in 0 until localNameLength - 1) {
            deviceName[index] = dataBytes[manufacturerEnd + 2 + index]
        }
        val localName = String(deviceName, Charset.forName("UTF-8"))

        val dataLength = byteArrayOf(0x1a.toByte())
        String(dataLength, Charset.forName("UTF-8"))

        // The raw byte at index 2 is passed in the slot named gapADTypeLimit, which printPacket
        // logs.
        return DKIoTBLEPacket (
                gapDataLength,
                gapADType,
                gapADTypeLength,
                manufacturerID,
                manufacturerLowWord,
                manufacturerHighWord,
                devicePlatform,
                manufacturerConfigFirmwareID,
                deviceType,
                localNameADType,
                localName)
    }
}

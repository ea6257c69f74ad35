package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject

import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManager
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.DKLanIPCommand
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredPeripheral
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKClientDefine

/**
 * Wraps one discovered peripheral. Every call forwards to DKIoTBLEManager keyed by the
 * peripheral's UUID, so this object keeps no connection state of its own.
 */
class DKIoTBrowsedDevice(val peripheral: DiscoveredPeripheral) {
    /**
     * Listener type shared with DKIoTBrowsedEndDevice. Callbacks carry anUUID so a receiver can
     * tell which device raised the event.
     */
    interface OnDKIoTBrowsedDeviceListener {
        /** For notify the BLE state update while the device is browsed. **/
        fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState)
        /** Callback while the device is browsed. **/
        fun peripheral(anUUID: String, event: DKIoTBLEManagerDefine.BrowsedDeviceEvent, data: Any?)
    }

    /**
     * The registration goes to the manager-wide listener set and carries no UUID, so use anUUID in
     * callbacks to tell devices apart. Each call adds another listener.
     */
    fun setOnDKIoTBrowsedDeviceListener(callback: OnDKIoTBrowsedDeviceListener) {
        DKIoTBLEManager.addBrowsedDeviceListener(callback)
    }
    /** Client call this function to start the connection to browsed device directly, as named connectToPeripheral. **/
    fun connectToBrowsedDevice() = DKIoTBLEManager.connectToPeripheral(peripheral.UUID, peripheral.bleDeviceInfo.manufacturerConfigDevicePlatform)
    /** Client call disconnectBrowsedDeviceConnection to stop connect to browsed device. **/
    fun disconnectBrowsedDeviceConnection() = DKIoTBLEManager.disconnectPeripheral(peripheral.UUID)
    /** Client call readMACAddress to get MAC address of device. **/
    fun readMACAddress() = DKIoTBLEManager.readMACAddress(peripheral.UUID)
    /** Client call readLanIP to get LAN IP configuration of device. **/
    fun readLanIP() = DKIoTBLEManager.cmdReadLanIP(peripheral.UUID)
    /** Client write the LAN configuration to device. **/
    fun writerLanConfig(dkCommand: DKLanIPCommand) = DKIoTBLEManager.writerLanConfig(peripheral.UUID, dkCommand)
    /** Client call this function to start get SSID report packet from peripheral.**/
    fun startScanAccessPointList() = DKIoTBLEManager.startScanAccessPointList(peripheral.UUID)
    /** Client write the WiFi credential to device to make the device can connect to AP with the SSID and password. **/
    fun writeWiFiCredential(ssid: String, pwd: String, secureType: Int) = DKIoTBLEManager.writeWiFiCredential(peripheral.UUID, ssid, pwd, secureType)
    /** Client write the OTP token to device. **/
    fun writeOTPToken(otpToken: String) = DKIoTBLEManager.writeOTPToken(peripheral.UUID, otpToken)
    /** Write the seed to initialize BLE AES security. **/
    fun writeDeviceBLEKeySeed() = DKIoTBLEManager.writeDeviceBLEKeySeed(peripheral.UUID)
    /** Write the encrypted OpenThread network parameter to device. **/
    fun writeDeviceOpenThreadNetworkParameter(bleEncryptData: BLEEncryptData) = DKIoTBLEManager.writeDeviceOpenThreadNetworkParameter(peripheral.UUID, bleEncryptData)
}

package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject

import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManager
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject.DiscoveredEndDevice

/**
 * Same forwarding pattern as DKIoTBrowsedDevice, but for an end device. Connecting passes only the
 * UUID, without the platform value the peripheral wrapper sends.
 */
class DKIoTBrowsedEndDevice(val discoveredEndDevice: DiscoveredEndDevice) {

    /**
     * Reuses the peripheral listener type and the same manager-wide registration, so one listener
     * can receive events from both kinds of device.
     */
    fun setOnDKIoTBrowsedDeviceListener(callback: DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener) {
        DKIoTBLEManager.addBrowsedDeviceListener(callback)
    }
    /** Client call this function to start the connection to browsed device directly, as named connectToPeripheral. **/
    fun connectToBrowsedDevice() = DKIoTBLEManager.connectToPeripheral(discoveredEndDevice.UUID)
    /** Client call disconnectBrowsedDeviceConnection to stop connect to browsed device. **/
    fun disconnectBrowsedDeviceConnection() = DKIoTBLEManager.disconnectPeripheral(discoveredEndDevice.UUID)
    /** Client call getIPAddressUUID to request the UUID of End Device. **/
    fun getIPAddressUUID() = DKIoTBLEManager.getEndDeviceUUID(discoveredEndDevice.UUID)
    /** Write the seed to initialize BLE AES security. **/
    fun writeEndDeviceBLEKeySeed() = DKIoTBLEManager.writeEndDeviceBLEKeySeed(discoveredEndDevice.UUID)
    /** Write the encrypted OpenThread network parameter to end device. **/
    fun writeEndDeviceOpenThreadNetworkParameter(bleEncryptData: BLEEncryptData) = DKIoTBLEManager.writeEndDeviceOpenThreadNetworkParameter(discoveredEndDevice.UUID, bleEncryptData)
}

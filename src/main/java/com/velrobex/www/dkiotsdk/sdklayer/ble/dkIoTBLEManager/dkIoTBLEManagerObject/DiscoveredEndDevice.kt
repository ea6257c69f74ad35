/*
 * Holds a scanned end device's UUID and packet, plus a mutable discover-time value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

import com.velrobex.www.dkiotsdk.sdklayer.ble.BluetoothScanTimeOut

data class DiscoveredEndDevice(val UUID: String,
                               val bleDeviceInfo: DKIoTBLEEndDevicePacket) {
    /**
     * A null packet type is looked up as 0 for the starting timeout.
     */
    var lastDiscoverTime = BluetoothScanTimeOut.getTimeOut(bleDeviceInfo.type ?: 0.toByte())
}

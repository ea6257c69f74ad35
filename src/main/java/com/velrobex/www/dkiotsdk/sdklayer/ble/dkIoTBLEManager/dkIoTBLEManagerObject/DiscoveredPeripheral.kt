/*
 * Holds a scanned peripheral's UUID and packet; its discover-time value starts at a fixed 3 rather
 * than a type-based timeout.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

data class DiscoveredPeripheral(val UUID: String,
                                val bleDeviceInfo: DKIoTBLEPacket) {
    var lastDiscoverTime = 3
}

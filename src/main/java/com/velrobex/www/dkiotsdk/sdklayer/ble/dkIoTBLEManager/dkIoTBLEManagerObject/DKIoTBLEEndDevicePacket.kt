/*
 * Nullable record of a device's UUID, local name, beParing and type bytes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

data class DKIoTBLEEndDevicePacket(
    var UUID: String? = "",
    var localName: String? = "",
    var beParing: Byte? = 0,
    var type: Byte? = 0)

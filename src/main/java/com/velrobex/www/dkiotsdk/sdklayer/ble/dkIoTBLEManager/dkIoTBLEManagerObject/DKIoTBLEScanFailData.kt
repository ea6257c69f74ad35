/*
 * Wraps a single integer error code as an immutable value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

data class DKIoTBLEScanFailData(val errorCode: Int)

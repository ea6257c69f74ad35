/*
 * Groups a nested Device interface whose implementers must supply notifyTimeOut.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

internal class IDKIoTBluetoothDevice {

    internal interface Device {
        fun notifyTimeOut()
    }
}

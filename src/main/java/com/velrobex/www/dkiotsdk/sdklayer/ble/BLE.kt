/*
 * Implements IBLEBehavior by forwarding each call unchanged to the DKIoTDeviceBrowser singleton,
 * so the scanning state and the registered listener are held there rather than here.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTDeviceBrowser

object BLE: IBLEBehavior {

    override fun startSearchingForNewDevices() {
        DKIoTDeviceBrowser.startSearchingForNewDevices()
    }

    override fun stopSearchingForNewDevices() {
        DKIoTDeviceBrowser.stopSearchingForNewDevices()
    }

    override fun setOnDKIoTDeviceBrowserListener(callback: DKIoTDeviceBrowser.OnDKIoTDeviceBrowserListener) {
        DKIoTDeviceBrowser.setOnDKIoTDeviceBrowserListener(callback)
    }
}

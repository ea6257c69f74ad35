package com.velrobex.www.dkiotsdk.sdklayer.ble

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTDeviceBrowser

/**
 * Scan control plus one listener; found devices and events reach callers only through that
 * listener.
 */
interface IBLEBehavior {

    /**
     * Start to search for new BLE devices
     */
    fun startSearchingForNewDevices()

    /**
     * Stop to search for new BLE devices
     */
    fun stopSearchingForNewDevices()


    /**
     * A listener to receive the IoT device browser's event
     * @param[callback] OnDKIoTDeviceBrowserListener
     */
    fun setOnDKIoTDeviceBrowserListener(callback: DKIoTDeviceBrowser.OnDKIoTDeviceBrowserListener)
}

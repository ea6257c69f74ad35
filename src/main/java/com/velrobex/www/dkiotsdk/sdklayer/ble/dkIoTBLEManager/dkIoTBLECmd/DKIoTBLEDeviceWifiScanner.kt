/*
 * Polls the device's BLE state with cmdReadBLEState on every tick while isWatching is true.
 * stopScan or the end of the timer clears the flag, and the timer's end is not reported to the
 * device.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd

import android.os.CountDownTimer

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice

class DKIoTBLEDeviceWifiScanner(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    private var peripheral: DKIoTBluetoothDevice? = null

    var isWatching: Boolean = false
        private set

    fun startScan() {
        isWatching = true
        start()
    }

    fun stopScan() {
        isWatching = false
        cancel()
    }

    fun setDKDevice(peripheral: DKIoTBluetoothDevice?) {
        this.peripheral = peripheral
    }

    override fun onTick(millisUntilFinished: Long) {
        // A tick that arrives after the flag is cleared cancels the timer without reading.
        if (!isWatching) {
            cancel()
            return
        }
        peripheral?.cmdReadBLEState()
    }

    override fun onFinish() {
        isWatching = false
    }

}

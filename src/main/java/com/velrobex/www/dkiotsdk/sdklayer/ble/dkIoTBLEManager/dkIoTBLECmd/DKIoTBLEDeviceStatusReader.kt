/*
 * Polls the device's BLE state with cmdReadBLEState on every tick until stopScan clears the flag
 * or too little time is left, and in that last case reports a timeout to the device.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd

import android.os.CountDownTimer

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice

class DKIoTBLEDeviceStatusReader(var millisInFuture: Long, var countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    private var isDetectiing = false
    private var countDownCnt = 0
    private var peripheral: DKIoTBluetoothDevice? = null

    fun isWatching(): Boolean = isDetectiing

    fun startScan() {
        isDetectiing = true
        start()
    }

    fun stopScan() {
        isDetectiing = false
        cancel()
    }

    fun setDKDevice(peripheral: DKIoTBluetoothDevice?) {
        this.peripheral = peripheral
    }

    override fun onTick(millisUntilFinished: Long) {
        // Gives up before the timer ends: with 10000 ms in total and a 1000 ms interval, the first
        // tick with under 2000 ms left calls notifyTimeOut instead of reading again.
        if (millisUntilFinished < countDownInterval * 2) {
            cancel()
            release()
            peripheral?.notifyTimeOut()
            return
        }
        if (!isDetectiing) {
            cancel()
            release()
            return
        }

        peripheral?.cmdReadBLEState()
    }

    override fun onFinish() {
        release()
    }

    private fun release() {
        isDetectiing = false
        countDownCnt = 0
    }
}

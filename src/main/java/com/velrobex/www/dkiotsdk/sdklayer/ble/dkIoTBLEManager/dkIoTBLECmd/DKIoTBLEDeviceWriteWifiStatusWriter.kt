/*
 * Sends Wi-Fi credential packets to the device one at a time with cmdWriteWifiCredential, paced by
 * the countdown's ticks. Each tick writes the next packet only while isDeviceWriting is false and
 * then sets it true. The caller must call isDeviceWriting(false) once a write completes to release
 * the next packet.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd

import android.os.CountDownTimer
import android.util.Log

import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice

class DKIoTBLEDeviceWriteWifiStatusWriter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    private var peripheral: DKIoTBluetoothDevice? = null

    private var isDeviceWriting = false
    private var currentIndex = 0
    private var sendPacket: MutableList<ByteArray>? = null

    fun startWrite(sendPacket: MutableList<ByteArray>) {
        currentIndex = 0
        this.sendPacket = sendPacket
        start()
    }

    fun stopWrite() {
        isDeviceWriting = false
        sendPacket = null
        currentIndex = 0
        cancel()
    }

    fun isDeviceWriting(isWrite: Boolean) {
        isDeviceWriting = isWrite
    }

    fun setDKDevice(peripheral: DKIoTBluetoothDevice?) {
        this.peripheral = peripheral
    }

    override fun onTick(millisUntilFinished: Long) {
        // Stops once every packet is sent, and a null or empty list stops on the first tick.
        // Expiry in onFinish also stops the writer, leaving any remaining packets unsent.
        if (currentIndex >= (sendPacket?.size ?: 0)) {
            stopWrite()
            return
        }
        if (!isDeviceWriting) {
            sendPacket?.get(currentIndex)?.let { byteArray ->
                Log.d("cacaca", "write $currentIndex")
                DKIoTSDKLog.printByteArray(byteArray)
                peripheral?.cmdWriteWifiCredential(byteArray)
                currentIndex++
            }
            isDeviceWriting = true
        }
    }

    override fun onFinish() {
        stopWrite()
    }
}

/*
 * Sends a list of OTP packets to the device one at a time, paced by the countdown's ticks.
 * startWrite stores the list and starts the timer. Each tick writes the next packet only while
 * isDeviceWriting is false, then sets it true. The caller must call isDeviceWriting(false) after
 * each write completes before the next packet goes out.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd

import android.os.CountDownTimer
import android.util.Log

import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice

class DKIoTBLEDeviceOTPWriter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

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
        // onFinish also stops when the timer expires, even if packets are still unsent.
        if (currentIndex >= (sendPacket?.size ?: 0)) {
            stopWrite()
            return
        }
        if (!isDeviceWriting) {
            sendPacket?.get(currentIndex)?.let { byteArray ->
                Log.d("cacaca", "write $currentIndex")
                DKIoTSDKLog.printByteArray(byteArray)
                // The second argument is true only for the first packet, at index 0.
                peripheral?.cmdWriteOTP(byteArray, currentIndex == 0)
                currentIndex++
            }
            isDeviceWriting = true
        }
    }

    override fun onFinish() {
        stopWrite()
    }
}

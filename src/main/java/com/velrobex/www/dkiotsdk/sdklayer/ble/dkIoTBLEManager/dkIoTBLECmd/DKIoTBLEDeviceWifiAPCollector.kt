/*
 * Gathers the device's Wi-Fi scan results over BLE. While collecting, each tick asks the device
 * for the next result packet with cmdReadWifiScanResult, and collect() receives each reply. Every
 * reply is kept raw and the whole list is parsed again into access points. These go to the
 * callback as progress, or as success on the packet flagged last. waitForWriteCmd pauses polling:
 * the next tick posts one delayed read on the main thread instead, and polling then resumes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLECmd

import android.bluetooth.BluetoothGattCharacteristic
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKWifiScanResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKIoTBluetoothDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTScannedAccessPoint
import com.velrobex.www.dkiotsdk.utility.DKByteUtility

import kotlin.experimental.and
import kotlin.experimental.inv

class DKIoTBLEDeviceWifiAPCollector(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var peripheral: DKIoTBluetoothDevice? = null
    /**
     * Holds raw packets in arrival order and is cleared only by startCollect, so each parse
     * rebuilds every access point from the first packet.
     */
    private val wifiAPList: MutableList<ByteArray> = mutableListOf()

    var isCollecting: Boolean = false
        private set
    var callback: DKAWSListener<DKWifiScanResult>? = null
    var isWaitWriteCmd: Boolean = false
    var waitCmdMillSec: Long = 5000
    private val waitHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps repeated ticks during a wait from posting more than one delayed read.
     */
    private var isWaitScheduled: Boolean = false
    /**
     * Clears both wait flags before reading so that later ticks read directly again. The read is
     * skipped if collection stopped in the meantime.
     */
    private val delayedRead = Runnable {
        isWaitScheduled = false
        isWaitWriteCmd = false
        if (isCollecting) peripheral?.cmdReadWifiScanResult()
    }
    fun setOnCollectorListener(callback: DKAWSListener<DKWifiScanResult>) {
        this.callback = callback
    }

    fun startCollect() {
        isCollecting = true
        wifiAPList.clear()
        start()
    }

    fun stopCollect() {
        isCollecting = false
        // Drops a pending delayed read so it cannot fire after collection ends.
        waitHandler.removeCallbacks(delayedRead)
        isWaitScheduled = false
        cancel()
    }

    fun setDKDevice(peripheral: DKIoTBluetoothDevice?) {
        this.peripheral = peripheral
    }

    override fun onTick(millisUntilFinished: Long) {
        if (!isCollecting) {
            cancel()
            return
        }
        // While isWaitWriteCmd is true, a single delayed read is scheduled on the main thread.
        if (isWaitWriteCmd) {
            if (!isWaitScheduled) {
                isWaitScheduled = true
                waitHandler.postDelayed(delayedRead, waitCmdMillSec)
            }
        } else {
            peripheral?.cmdReadWifiScanResult()
        }

    }

    override fun onFinish() {
        isCollecting = false
    }

    fun collect(characteristic: BluetoothGattCharacteristic?, isRTL8195: Boolean = false) {
        Log.e("cacaca", "--- collect ssid ---")
        DKIoTSDKLog.printByteArray(characteristic?.value)
        DKIoTSDKLog.print(DKByteUtility.bigEndianBytesToString(characteristic?.value!!))
        characteristic!!.value?.let { byteArray ->

            DKIoTSDKLog.printByteArray(characteristic.value)
            // The RTL8195 layout keeps only bytes 3 to 19, so a reply shorter than 20 bytes throws
            // here.
            val data = if (isRTL8195) byteArray.copyOfRange(3, 20)
            else byteArray
            wifiAPList.add(data)

            if (isLastListPacket(data)) {
                stopCollect()
            }

            convertBytesPacketToDKPacket(isLastListPacket(data))
        }


    }

    private fun convertBytesPacketToDKPacket(isLastPackage: Boolean) {
        val wifiList = mutableListOf<DKIoTScannedAccessPoint>()
        wifiAPList.forEach {
            // Header bytes have their top bit masked off: byte 0 is the end offset of the payload,
            // byte 1 the access point index and byte 2 the type. For example, length 0x0A yields
            // payload bytes 3 to 9. A packet whose length exceeds its size throws and is skipped.
            try {
                //1. check which package
                val currentPackageLength = it[0] and 0x7F
                val currentPackageIndex = it[1] and 0x7F
                val currentPackageType = it[2] and 0x7F
                if (currentPackageType.toInt() == 0) {
                    //2-1. process scan list packet
                    val newAp = DKIoTScannedAccessPoint().apply {
                        index = currentPackageIndex.toInt()
                        packetByteArray.addAll(it.copyOfRange(3, currentPackageLength.toInt()).asList())
                    }
                    wifiList.add(newAp)
                } else {
                    //2-2. append continuation packet to the access point with the same index
                    wifiList.find { wifiAp -> wifiAp.index == currentPackageIndex.toInt() }?.apply {
                        // A continuation whose index matches no earlier type-0 packet is dropped.
                        packetByteArray?.addAll(it.copyOfRange(3, currentPackageLength.toInt()).asList())
                    }
                }
            } catch (e: Exception) {
            }

        }
        DKWifiScanResult().apply {
            wifiAPList = wifiList
        }.also { collectResult ->
            when {
                isLastPackage -> {
                    callback?.onSuccess(collectResult)
                    stopCollect()
                }
                // With one parsed access point no progress is reported; with three, progress
                // carries the first two.
                collectResult.wifiAPList.size > 1 -> {
                    // Report progress without the last entry
                    collectResult.wifiAPList.removeLast()
                    callback?.onProgress(collectResult)
                }
            }
        }

    }

    private fun isLastListPacket(bytes: ByteArray): Boolean {
        // A packet counts as last when it has more than three bytes and bit 0x80 is set in both
        // byte 1 and byte 2, as in 0x0A 0x81 0x80. Parsing masks these bits away.
        return bytes.size > 3
                && (bytes[1] and 0x7F.toByte().inv()) != 0.toByte()
                && (bytes[2] and 0x7F.toByte().inv()) != 0.toByte()
    }

    fun waitForWriteCmd() {
        // Only sets the flag, so the delay begins at the next tick rather than now.
        isWaitWriteCmd = true
    }

}

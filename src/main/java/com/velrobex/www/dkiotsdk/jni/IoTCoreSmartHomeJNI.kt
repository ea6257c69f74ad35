/*
 * Loads the native library on first use of the object and wraps two native routines. bleEncrypt
 * turns a BLEEncryptData into a 64-byte buffer of hex-digit bytes plus the network name, then has
 * native code encrypt it with the given seed. parseHexMACAddressWithThingName hands the part of a
 * thing name after its single underscore to native code for conversion to a MAC address string.
 */
package com.velrobex.www.dkiotsdk.jni

import android.util.Log
import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData

object IoTCoreSmartHomeJNI {
    // Used to load the 'native-lib' library on application startup.
    init {
        System.loadLibrary("native-lib")
    }
    private external fun DecimalStrToMACAddr(decimalMAC: CharArray) : String
    private external fun BLEEncrypt(dst: ByteArray,
                                    src: ByteArray,
                                    srcLen: Int,
                                    seedFromUI: ByteArray) : Int
    fun bleEncrypt(data: BLEEncryptData, seedFormUI:ByteArray): ByteArray {
        var packetKey = data.packetKey
        var panId = data.panId
        var exPanId = data.exPanId
        var channel = data.channel
        var networkKey = data.networkKey

        var networkName = data.networkName
        // ---- BLE Encrption ----
        // one hex digit per byte; the channel goes right after the packet key, followed by a zero byte
        val tmpStr = packetKey + channel + panId + exPanId + networkKey
        // Splitting on the empty string leaves empty strings at both ends, so the filter keeps one
        // single-character string per character. Any non-hex character makes toInt(16) throw.
        val byteInputBleBuf = tmpStr.split("").filter { it.isNotEmpty() }
        var byteInputBleInt = ByteArray(byteInputBleBuf.size)
        for(i in byteInputBleInt.indices)
        {
            // The channel's characters sit at these two indices in the split list and are
            // overwritten. For example, channel "0B" gives byte 11 and then 0, so the whole
            // channel string must parse as base 16.
            if(i == packetKey.length) {
                byteInputBleInt[i] = channel.toInt(16).toByte()
            }
            else if(i == packetKey.length + 1) byteInputBleInt[i] = 0x00
            else byteInputBleInt[i] = byteInputBleBuf[i].toInt(16).toByte()
        }

        Log.e("cacaca","----before-----")

        val byteNetWorkName = networkName.toByteArray()
        var byteInputBle = byteInputBleInt + byteNetWorkName
        // copyOf pads with zero bytes up to 64 or drops anything beyond 64.
        byteInputBle = byteInputBle.copyOf(64)
        Log.e("cacaca","----tmpSrc-----")

        var dst = ByteArray(byteInputBle.size)
        BLEEncrypt(dst, byteInputBle, byteInputBle.size, seedFormUI)
        return dst
    }
    fun parseHexMACAddressWithThingName(thingName:String?): String? {
        // Returns null for a null or empty name, or for one without exactly one underscore.
        if(thingName.isNullOrEmpty()) return null

        val splitArray = thingName.split("_")
        if(splitArray.size != 2) return null

        val hexMACAddressWithoutColon = splitArray[1]
        val bytesArray = hexMACAddressWithoutColon.toCharArray()

        val macAddress = DecimalStrToMACAddr(bytesArray)

        return macAddress
    }
}

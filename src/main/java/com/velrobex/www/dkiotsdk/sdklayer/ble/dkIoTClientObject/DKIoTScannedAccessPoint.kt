/*
 * Parses one scanned access point record from the raw bytes a caller puts into packetByteArray.
 * Each getter reads a fixed slice on its first call and caches the result in a private field. The
 * layout is the MAC address in bytes 0 to 5, then two-byte little-endian fields for channel (6-7),
 * RSSI (8-9), band (10-11), security type (12-13) and SSID length (14-15), then the SSID bytes
 * from 16 on.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject

import com.velrobex.www.dkiotsdk.utility.DKByteUtility

class DKIoTScannedAccessPoint {
    var index: Int? = null
    private var macAddress: String?= null
    private var chanel: Int? = null
    private var rssi: Int? = null
    private var band: Int? = null
    private var securityType: Int? = null
    private var ssid: String? = null

    /**
     * Fill this before calling any getter, because a cached field is never recomputed when the
     * list changes later.
     */
    var packetByteArray: MutableList<Byte> = ArrayList()

    fun isValidPacket(): Boolean {
        //header
        val start_2B = packetByteArray.subList(0, packetByteArray.size-1)
        val checkSum_2B = packetByteArray.subList(packetByteArray.size-2, packetByteArray.size)

        DKByteUtility.byteToHexString(start_2B[0])
        DKByteUtility.byteToHexString(start_2B[1])
        DKByteUtility.byteToHexString(checkSum_2B[0])
        DKByteUtility.byteToHexString(checkSum_2B[1])

        //TODO Check checkSum

        return true
    }

    fun getMacAddress(): String?{
        // A null cache means the parse never ran or failed, so a failed parse is retried on every
        // call.
        if (macAddress != null) {
            return macAddress
        } else {
            // A packet shorter than the slice makes subList throw. The exception is swallowed and
            // null is returned.
            try {
                macAddress = DKByteUtility.byteToHexMacAddressString(packetByteArray.subList(0, 6).toByteArray())
            } catch (e: Exception){
            }
            return macAddress
        }
    }

    fun getChanel(): Int? {
        if (chanel != null) {
            return chanel
        } else {
            try {
                chanel = DKByteUtility.littleEndianBytesToInt(packetByteArray.subList(6, 8).toByteArray())
            } catch (e: Exception){
            }
            return chanel
        }
    }

    fun getRSSI(): Int? {
        if (rssi != null) {
            // toShort keeps the low 16 bits as a signed value, so a stored 65476 comes back as
            // -60.
            return rssi?.toShort()?.toInt()
        } else {
            try {
                rssi = DKByteUtility.littleEndianBytesToInt(packetByteArray.subList(8, 10).toByteArray())
            } catch (e: Exception){
            }
            return rssi?.toShort()?.toInt()
        }
    }

    fun getBand(): Int? {
        if (band != null) {
            return band
        } else {
            try {
                band = DKByteUtility.littleEndianBytesToInt(packetByteArray.subList(10, 12).toByteArray())
            } catch (e: Exception){
            }
            return band
        }
    }

    fun getSecurityType(): Int? {
        if (securityType != null) {
            return securityType
        } else {
            try {
                securityType = DKByteUtility.littleEndianBytesToInt(packetByteArray.subList(12, 14).toByteArray())
            } catch (e: Exception){
            }
            return securityType
        }
    }

    fun getSSID(): String? {
        if (ssid != null) {
            return ssid
        } else {
            try {
                // Length prefix: a value of 5 takes bytes 16 to 20. A length past the end of the
                // packet throws and leaves ssid null.
                val counterSSID = DKByteUtility.littleEndianBytesToInt(packetByteArray.subList(14, 16).toByteArray())
                ssid = DKByteUtility.bigEndianBytesToString(packetByteArray.subList(16, 16+counterSSID).toByteArray())
            } catch (e: Exception){
            }
            return ssid
        }
    }
}

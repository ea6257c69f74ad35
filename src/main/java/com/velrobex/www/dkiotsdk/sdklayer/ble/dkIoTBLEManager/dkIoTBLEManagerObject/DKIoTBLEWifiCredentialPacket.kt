/*
 * Serialises Wi-Fi credentials into BLE-sized packets. The body holds the secure type, SSID length
 * and password length as little-endian two-byte values, then the SSID and password bytes, followed
 * by two bytes from littleEndianCRC16 computed over that body. The result is cut into chunks of 15
 * data bytes when isRTL8195 is true, and 18 otherwise. Each chunk is prefixed by a length byte and
 * an index byte whose high bit marks the last one. Set ssid and pwd before calling
 * createBLEPacket.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

import com.velrobex.www.dkiotsdk.utility.DKByteUtility
import java.nio.charset.Charset

class DKIoTBLEWifiCredentialPacket( val isRTL8195: Boolean = false) {

    private val maxPacketDataLength = if (isRTL8195) 15 else 18
    private val payLoadLength = 2
    private val maxPacketLength = payLoadLength + maxPacketDataLength

    var ssid: String
    var pwd: String

    init {
        ssid = ""
        pwd = ""
    }

    fun createBLEPacket(secureType: Int): MutableList<ByteArray> {
        // The size is three two-byte header fields plus the SSID and password byte counts; ssid
        // "home" and pwd "12345678" give 6 + 4 + 8 = 18.
        var bytesCRC1 = ByteArray( 2+2+2+ssid.toByteArray(Charset.forName("UTF-8")).count() + pwd.toByteArray().count() )
        val bytes = DKByteUtility.intToLittleEndianTwoBytes( secureType )
        val bytes1 = DKByteUtility.intToLittleEndianTwoBytes( ssid.toByteArray(Charset.forName("UTF-8")).count() )
        val bytes2 = DKByteUtility.intToLittleEndianTwoBytes( pwd.toByteArray().count() )
        bytesCRC1[0] = bytes[0]
        bytesCRC1[1] = bytes[1]

        bytesCRC1[2] = bytes1[0]
        bytesCRC1[3] = bytes1[1]

        bytesCRC1[4] = bytes2[0]
        bytesCRC1[5] = bytes2[1]

        val ssidBytes = ssid.toByteArray(Charset.forName("UTF-8"))
        for (index in ssidBytes.indices) {
            bytesCRC1[ index + 6] = ssidBytes[index]
        }

        val pwdBytes = pwd.toByteArray()
        for (index in pwdBytes.indices) {
            val pivotIndex = 6 + ssidBytes.size
            bytesCRC1[ index + pivotIndex] = pwdBytes[index]
        }
        //[secureType, ssidLength, passwordLength, ssid, password]
        val crcBytes = DKByteUtility.littleEndianCRC16( bytesCRC1 )
        // The body is copied to the front, leaving the final two slots for the CRC bytes written
        // from the end.
        var bytesCRC = ByteArray( bytesCRC1.count() + crcBytes.count() )
        for (index in bytesCRC1.indices) {
            bytesCRC[index] = bytesCRC1[index]
        }
        bytesCRC[ bytesCRC.count() - 2] = crcBytes[0]
        bytesCRC[ bytesCRC.count() - 1] = crcBytes[1]

        val packetArrayList = mutableListOf<ByteArray>()
        var currentPacketIndex = -1
        for (index in bytesCRC.indices) {
            val byte = bytesCRC[index]
            if ( (index % maxPacketDataLength) == 0 ) {
                // packet: packetLength:1 + packetID:1 + up to maxPacketDataLength data bytes
                var newPacket = ByteArray( maxPacketLength )
                packetArrayList.add( newPacket )
                currentPacketIndex++
                if ( maxPacketDataLength * (currentPacketIndex + 1) > bytesCRC.count() ) {
                    // A shorter last chunk gets the header plus its data count: 20 total bytes
                    // with 18 per chunk give 2 + 20 % 18 = 4 in the second packet, meaning 2 data
                    // bytes.
                    newPacket[0] = (2 + bytesCRC.count() % (maxPacketLength - payLoadLength) ).toByte()
                    newPacket[1] = ( currentPacketIndex or 128 ).toByte()
                } else if ( maxPacketDataLength * (currentPacketIndex + 1) == bytesCRC.count() ) {
                    // When the total is an exact multiple of the chunk size, the packet keeps the
                    // full length byte but is still flagged as last.
                    newPacket[0] = maxPacketLength.toByte()
                    newPacket[1] = ( currentPacketIndex or 128 ).toByte()
                } else {
                    newPacket[0] = maxPacketLength.toByte()
                    newPacket[1] = currentPacketIndex.toByte()
                }
            }
            packetArrayList[currentPacketIndex][ payLoadLength + (index % maxPacketDataLength) ] = byte
        }

        return packetArrayList
    }
}

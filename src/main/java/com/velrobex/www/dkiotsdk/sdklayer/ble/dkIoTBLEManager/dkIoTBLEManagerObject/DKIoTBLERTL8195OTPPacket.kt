/*
 * Splits the otp string's UTF-8 bytes into 17-byte packets, each holding a length byte, an index
 * byte and up to 15 data bytes. The last packet's index has its high bit set. Set otp before
 * calling createBLEPacket.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

import java.nio.charset.Charset

class DKIoTBLERTL8195OTPPacket {

    private val maxPacketDataLength = 15
    private val payLoadLength = 2
    private val maxPacketLength = payLoadLength + maxPacketDataLength

    var otp: String

    init {
        otp = ""
    }

    fun createBLEPacket(): MutableList<ByteArray> {
        var bytesCRC1 = ByteArray( otp.toByteArray(Charset.forName("UTF-8")).count() )

        val otpBytes = otp.toByteArray(Charset.forName("UTF-8"))
        for (index in otpBytes.indices) {
            bytesCRC1[index] = otpBytes[index]
        }

        val packetArrayList = mutableListOf<ByteArray>()
        var currentPacketIndex = -1

        for (index in bytesCRC1.indices) {

            val byte = bytesCRC1[index]
            if ( (index % maxPacketDataLength) == 0 ) {
                // packet: packetLength:1 + packetID:1 + up to 15 data bytes
                val newPacket = ByteArray( maxPacketLength )
                // Packets are always full size, so a short last one ends in zero padding; an empty
                // otp yields an empty list.
                packetArrayList.add( newPacket )
                currentPacketIndex++
                if ( maxPacketDataLength * (currentPacketIndex + 1) >= bytesCRC1.count() ) {
                    // Counts the header plus the data in this last chunk: 20 bytes give 2 + 19 %
                    // 15 + 1 = 7, and exactly 15 bytes give 17.
                    newPacket[0] = (2 + (bytesCRC1.count() - 1) % (maxPacketLength - payLoadLength) + 1).toByte()
                    // high bit (128 = 1000 0000) marks the last packet
                    newPacket[1] = ( currentPacketIndex or 128 ).toByte()
                } else {
                    newPacket[0] = maxPacketLength.toByte()
                    newPacket[1] = currentPacketIndex.toByte()
                }
            }
            packetArrayList[currentPacketIndex][ payLoadLength + (index % maxPacketDataLength)] = byte
        }

        return packetArrayList
    }

}

/*
 * Tests two byte helpers in DKByteUtility. The CRC-16 comes back low byte first and reads back as
 * an int. MAC bytes print as uppercase hex and as one decimal number.
 */
package com.velrobex.www.dkiotsdk.utility

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DKByteUtilityTest {

    @Test
    fun crcOfBlePacketIsKermitInLittleEndian() {
        // CRC-16/KERMIT check value of "123456789" is 0x2189
        val crc = DKByteUtility.littleEndianCRC16("123456789".toByteArray())
        assertArrayEquals(byteArrayOf(0x89.toByte(), 0x21), crc)
        assertEquals(0x2189, DKByteUtility.littleEndianBytesToInt(crc))
    }

    @Test
    fun macAddressBytesReadAsHexAndAsDecimal() {
        val bytes = byteArrayOf(0x01, 0x02, 0xFF.toByte())
        assertEquals("0102FF", DKByteUtility.byteToHexMacAddressString(bytes))
        // The three bytes form one big-endian number: 0x0102FF = 65536 + 512 + 255 = 66303.
        assertEquals(0x0102FF.toString(), DKByteUtility.byteToDecimalMacAddressString(bytes))
    }
}

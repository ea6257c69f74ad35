/*
 * Checks two native helpers of IoTCoreSmartHomeJNI: turning a thing name's decimal suffix into a
 * 12-digit hex MAC address, and encrypting Thread network parameters into a 64-byte block. For the
 * block, the test rebuilds the expected plaintext in Kotlin and decrypts the block with the seed
 * as the AES key.
 */
package com.velrobex.www.dkiotsdk.jni

import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class IoTCoreSmartHomeJNITest {

    @Test
    fun macAddressFromTheDecimalNumberOfAThingName() {
        assertEquals("AABBCCDDEEFF", IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("VELROBEX_187723572702975"))
        // 256 is hex 100, padded on the left with zeros to 12 digits.
        assertEquals("000000000100", IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("ESG_256"))
        // not a 48-bit decimal number
        assertEquals("", IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("VELROBEX_AABBCCDDEEFF"))
        // 281474976710656 is 2^48, one past the largest 48-bit value, so it gives the empty
        // string, not null.
        assertEquals("", IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("VELROBEX_281474976710656"))
        // shapes the Kotlin side refuses
        assertNull(IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName(null))
        assertNull(IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName(""))
        assertNull(IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("VELROBEX187723572702975"))
        assertNull(IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName("VELROBEX_AC_187723572702975"))
    }

    @Test
    fun threadParameterBlockIsAesOfTheSeed() {
        val seed = ByteArray(16) { (it * 7 + 1).toByte() }
        val data = BLEEncryptData().apply {
            packetKey = "00112233445566778899aabbccddeeff"
            channel = "0f"
            panId = "1a2b"
            exPanId = "0011223344556677"
            networkKey = "ffeeddcc"
            networkName = "Home"
        }

        val block = IoTCoreSmartHomeJNI.bleEncrypt(data, seed)

        // Each hex character becomes its own byte from 0 to 15, not one byte per pair, so the
        // 32-character key gives 32 bytes.
        val digits = "00112233445566778899aabbccddeeff".map { it.digitToInt(16).toByte() }.toByteArray()
        // Next come the channel's byte value and a zero byte, the other hex fields one byte per
        // digit, and the name's ASCII bytes; copyOf(64) pads with zeros or cuts to exactly 64
        // bytes.
        val expected = (digits + byteArrayOf(0x0f, 0) + "1a2b0011223344556677ffeeddcc".map { it.digitToInt(16).toByte() } +
            "Home".toByteArray()).copyOf(64)
        // ECB without padding decrypts each 16-byte block on its own, so the 64-byte block is four
        // whole blocks.
        val cipher = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(seed, "AES")) }
        assertEquals(64, block.size)
        assertArrayEquals(expected, cipher.doFinal(block))
    }
}

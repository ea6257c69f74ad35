package com.velrobex.www.dkiotsdk.utility

import com.velrobex.www.dkiotsdk.DKCRC16
import java.math.BigDecimal
import java.nio.charset.Charset

class DKByteUtility {

    companion object {

        // Converting an integer to a Little Endian byte array
        fun intToLittleEndianTwoBytes(value: Int): ByteArray =
            ByteArray(2).apply {
                this[0] = (value and 0xFF).toByte()             // Get the least significant byte
                this[1] = ((value shr 8) and 0xFF ).toByte()   // Shift right and get the next significant byte
            }

        // Convert integer to big-endian byte array
        fun intToBigEndianTwoBytes(value: Int): ByteArray = byteArrayOf(
            (value shr 8).toByte(),
            (value and 0xFF).toByte()
        )

        fun littleEndianCRC16(buffer: ByteArray): ByteArray =
            DKByteUtility.intToLittleEndianTwoBytes(DKCRC16.crc16CCITT_Kermit(buffer))

        fun isValidCRC16(bytes: ByteArray): Boolean {
            // CRC16 validation is not implemented; always reports valid.
            return true
        }

        fun byteToHexString(byte: Byte): String = String.format("0x%02X", byte)

        fun byteToHexMacAddressString(bytes: ByteArray): String = StringBuilder().apply {
            bytes.forEach { byte ->
                // If you use byteToHexString(), you get 0x00FF11EE1A19 instead of 00FF11EE1A19 for MAC address
                append(String.format("%02X", byte))
            }
        }.toString()

        fun byteToDecimalMacAddressString(bytes: ByteArray): String {
            // The Id needs reverse converted to an integer here.
            var result: BigDecimal = BigDecimal(0)
            val reversedOriginalByteArray = bytes.reversed()

            for(index in reversedOriginalByteArray.indices) {
                val hexLengthByte = reversedOriginalByteArray[index]
                val hexLengthString = String.format("%02X", hexLengthByte)
                val hexLengthInt = Integer.parseInt(hexLengthString, 16)

                val PowerOfSixteen = BigDecimal(16)
                val indexPower = PowerOfSixteen.pow(2 * index)
                val numberInHexBigDecimal = BigDecimal(hexLengthInt)
                val deviceIdPartial = indexPower * numberInHexBigDecimal

                result += deviceIdPartial
            }
            return result.toString()
        }

        fun littleEndianBytesToInt(bytes: ByteArray) =
            // value = (value) | (byte_n << 8n) | (byte_n+1 << (8x(n+1)))
            // where n is an integer starting from 0
            bytes.foldIndexed(0) { index, acc, byte ->
                acc or ((byte.toInt() and 0xFF) shl (index * 8))
            }

        // Decodes the bytes as a UTF-8 string
        fun bigEndianBytesToString(bytes: ByteArray) = String(bytes, Charset.forName("UTF-8"))


        /**
         * Convert an integer to a big-endian or little-endian byte array of a specified size.
         *
         * @param value         The integer to convert.
         * @param bytesNumber   The number of bytes in the resulting byte array.
         * @param endianness    The endianness of the resulting byte array (BIG_ENDIAN or LITTLE_ENDIAN).
         * @return A byte array of the specified size representing the integer in the given endianness.
         */
        fun intToBytes(value: Int, bytesNumber: Int, endianness: ENDIANNESS): ByteArray? {
            if (bytesNumber < 1) {
                return null
            }

            val byteArray = ByteArray(bytesNumber)

            when (endianness) {
                ENDIANNESS.BIG_ENDIAN -> {
                    for (i in 0 until bytesNumber) {
                        byteArray[bytesNumber - 1 - i] = ((value shr (8 * i)) and 0xFF).toByte()
                    }
                }
                ENDIANNESS.LITTLE_ENDIAN -> {
                    for (i in 0 until bytesNumber) {
                        byteArray[i] = ((value shr (8 * i)) and 0xFF).toByte()
                    }
                }
            }

            return byteArray
        }


        fun transferBytesToLong(data: ByteArray, endianness: ENDIANNESS): Long {
            return when (endianness) {
                ENDIANNESS.BIG_ENDIAN -> {
                    var result = 0L
                    for (byte in data) {
                        result = (result shl 8) or (byte.toLong() and 0xFF)
                    }
                    result
                }
                ENDIANNESS.LITTLE_ENDIAN -> {
                    var result = 0L
                    for (i in data.size - 1 downTo 0) {
                        result = (result shl 8) or (data[i].toLong() and 0xFF)
                    }
                    result
                }
            }
        }

        fun copyBytes(dest: ByteArray?, src: ByteArray?, fromSrc: Int, fromDest: Int, length: Int) =
            run {
                if (dest != null && src != null
                    && dest.size >= fromDest + length
                    && src.size >= fromSrc + length) {

                    for (index in 0 until length) {
                        dest[index+fromDest] = src[index+fromSrc]
                    }

                    true
                } else false
            }

        fun isBitMasked(number: Int, bitPosition: Int) =
            run {
                val bitOnMask = 1 shl bitPosition
                number and bitOnMask == bitOnMask
            }
    }

    /*
        Each byte in an array consists of 8 bits, and
        a byte defines as big endian, that mean the most left-side is MSB.
        Whenever reading the rawByte, the most right-side is started.

        The array defines as big-endian means,
        index 0 is the first MSB.
     */

    enum class ENDIANNESS {
        BIG_ENDIAN,
        LITTLE_ENDIAN,
    }
}

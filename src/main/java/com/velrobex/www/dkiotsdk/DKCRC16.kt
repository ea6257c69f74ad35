package com.velrobex.www.dkiotsdk

object DKCRC16 {

    // CRC-16/CCITT in the Kermit form: reflected polynomial 0x1021 (0x8408), initial value 0, no final xor
    fun crc16CCITT_Kermit(buffer: ByteArray): Int {
        var crc = 0
        buffer.forEach { byte ->
            crc = crc xor (byte.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 0x0001 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1
            }
        }
        return crc and 0xFFFF
    }
}

/*
 * Maps clean procedure configuration codes 0 through 6 to Off or to one of C1 to C6.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanProcedureConfig(val value: Int) {
    Off(0x00),
    C1(0x01),
    C2(0x02),
    C3(0x03),
    C4(0x04),
    C5(0x05),
    C6(0x06);

    companion object {
        /**
         * Each Cn has code n, so fromValue(4) returns C4, while 7 or null returns null.
         */
        fun fromValue(value: Int?) : AirConCleanProcedureConfig? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

/*
 * Maps clean status codes 0 through 8 to Status0 through Status8, so each entry is numbered by its
 * own code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanStatus(val value: Int) {
    Status0(0x00),
    Status1(0x01),
    Status2(0x02),
    Status3(0x03),
    Status4(0x04),
    Status5(0x05),
    Status6(0x06),
    Status7(0x07),
    Status8(0x08) ;

    companion object {
        /**
         * fromValue(5) returns Status5, while 9, a negative code or null returns null after the
         * scan.
         */
        fun fromValue(value: Int?) : AirConCleanStatus? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

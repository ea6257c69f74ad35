/*
 * Maps anti-mold mode codes 0 through 5 to Mode1 through Mode6, so each entry's number is one
 * higher than its code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConAntiMoldMode(val value: Int) {
    Mode1(0x00),
    Mode2(0x01),
    Mode3(0x02),
    Mode4(0x03),
    Mode5(0x04),
    Mode6(0x05);

    companion object {
        /**
         * Scans the entries in declaration order, so fromValue(3) returns Mode4, while 6 or null
         * returns null.
         */
        fun fromValue(value: Int?) : AirConAntiMoldMode? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

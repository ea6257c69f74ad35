/*
 * Names the two bounds of the anti-mold remaining time, MIN at 0 and MAX at 1440.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConAntiMoldRemainingTime(val value: Int) {
    MIN(0x00),
    MAX(1440);

    companion object {
        /**
         * Matches only the exact bounds: fromValue(0) is MIN, fromValue(1440) is MAX and
         * fromValue(600) is null.
         */
        fun fromValue(value: Int?) : AirConAntiMoldRemainingTime? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

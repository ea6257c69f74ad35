/*
 * Names the two bounds of the clean remaining time, MIN at 0 and MAX at 1440.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanRemainingTime(val value: Int) {
    MIN(0x00),
    MAX(1440);

    companion object {
        /**
         * Only the bounds themselves resolve, so fromValue(720) finds no entry and returns null,
         * as does null input.
         */
        fun fromValue(value: Int?) : AirConCleanRemainingTime? {
            for (entry in AirConCleanRemainingTime.values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

/*
 * Holds a single entry, Off, for filter elapsed hour code 0.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConFilterElapsedHour(val value: Int) {
    Off(0x00);

    companion object {
        /**
         * Only 0 resolves, to Off, and every other hour count and null return null.
         */
        fun fromValue(value: Int?) : AirConFilterElapsedHour? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

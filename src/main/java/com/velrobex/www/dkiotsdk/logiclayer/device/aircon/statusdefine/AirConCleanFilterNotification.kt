/*
 * Maps the clean-filter notification code to Off (0) or On (1).
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanFilterNotification(val value: Int) {
    Off(0x00),
    On(0x01);

    companion object {
        /**
         * Returns the entry whose value equals the input, and null or any other code returns null.
         */
        fun fromValue(value: Int?) : AirConCleanFilterNotification? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

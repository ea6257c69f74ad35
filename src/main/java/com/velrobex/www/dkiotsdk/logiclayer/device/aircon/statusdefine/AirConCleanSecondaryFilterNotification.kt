/*
 * Maps the secondary filter cleaning notification code to OFF (0) or ON (1).
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanSecondaryFilterNotification(val value: Int) {
    OFF(0x00),
    ON(0x01);

    companion object {
        /**
         * Scans both entries by code, and a null or unmatched input falls through to null.
         */
        fun fromValue(value: Int?) : AirConCleanSecondaryFilterNotification? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

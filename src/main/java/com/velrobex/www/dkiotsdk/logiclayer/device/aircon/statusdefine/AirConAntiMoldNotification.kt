/*
 * Maps the anti-mold notification code to OFF (0) or ON (1).
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConAntiMoldNotification(val value: Int) {
    OFF(0x00),
    ON(0x01);

    companion object {
        /**
         * Scans the entries by code, and an unknown code or null gives null rather than an
         * exception.
         */
        fun fromValue(value: Int?) : AirConAntiMoldNotification? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

/*
 * Maps the air purifier status code 0 or 1 to Off or On, and value turns an entry back into its
 * code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConAirPurifier(val value: Int) {
    Off(0x00),
    On(0x01);

    companion object {
        /**
         * Any other code, or null, returns null.
         */
        fun fromValue(value: Int?) : AirConAirPurifier? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

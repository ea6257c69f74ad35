/*
 * Maps the anti-mold switch code to OFF (0) or ON (1), and value gives the code back.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConAntiMoldSwitch(val value: Int) {
    OFF(0x00),
    ON(0x01);

    companion object {
        /**
         * Any code other than 0 or 1, and null, returns null.
         */
        fun fromValue(value: Int?) : AirConAntiMoldSwitch? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

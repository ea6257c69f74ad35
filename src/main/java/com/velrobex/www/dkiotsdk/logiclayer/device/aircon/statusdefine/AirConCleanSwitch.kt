/*
 * Maps the clean switch code to Off (0) or On (1), and value turns an entry back into its code,
 * while unmatched codes or null return null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConCleanSwitch(val value: Int) {
    Off(0x00),
    On(0x01);

    companion object {
        fun fromValue(value: Int?) : AirConCleanSwitch? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

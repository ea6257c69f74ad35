/*
 * Maps apparent feel codes to COMFORT (0) or HUMIDIFICATION (1).
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConApparentFeel(val value: Int) {
    COMFORT(0x00),
    HUMIDIFICATION(0x01);

    companion object {
        /**
         * Compares the nullable input with each entry's code, so null never matches and returns
         * null, as does 2.
         */
        fun fromValue(value: Int?) : AirConApparentFeel? {
            for (entry in AirConApparentFeel.values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

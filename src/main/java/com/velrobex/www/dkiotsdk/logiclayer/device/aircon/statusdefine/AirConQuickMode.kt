/*
 * Quick mode toggle with codes Off 0 and On 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConQuickMode(val value: Int) {//quick mode
    Off(0),
    On(1);
    companion object {
        /**
         * Scans the constants for an equal code; unmatched or null input yields null rather than a
         * default.
         */
        fun fromValue(value: Int?): AirConQuickMode? {
            AirConQuickMode.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }

}

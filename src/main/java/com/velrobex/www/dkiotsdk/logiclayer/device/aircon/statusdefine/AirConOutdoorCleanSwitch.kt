/*
 * Outdoor clean switch with codes Off 0 and On 1, resolved from raw integers.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConOutdoorCleanSwitch(val value: Int) {
    Off(0),
    On(1);

    companion object {
        /**
         * The nullable Int is compared with == against each code; null never matches, so it
         * returns null.
         */
        fun fromValue(value: Int?): AirConOutdoorCleanSwitch? {
            AirConOutdoorCleanSwitch.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

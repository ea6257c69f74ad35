/*
 * On/off switch for vertical wind direction, with codes OFF 0 and ON 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConVerticalWindDirectionSwitch(val value: Int) {
    OFF(0),
    ON(1);
    companion object {
        /**
         * Matches the raw code against each constant; null or any other number returns null.
         */
        fun fromValue(value: Int?): AirConVerticalWindDirectionSwitch? {
            AirConVerticalWindDirectionSwitch.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

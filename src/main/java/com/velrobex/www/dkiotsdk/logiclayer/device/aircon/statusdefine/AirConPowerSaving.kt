/*
 * Power saving toggle coded Off 0 and On 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConPowerSaving(val value: Int) {
    Off(0),
    On(1);
    companion object {
        /**
         * Returns null when the code is null or matches neither constant, such as -1.
         */
        fun fromValue(value: Int?): AirConPowerSaving? {
            AirConPowerSaving.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Three-level moisturizing setting coded 0 for none, 1 for low and 2 for high.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/***
 * Moisturizing
 */
enum class AirConMoisturizing(val value: Int) {
    No(0),
    Low(1),
    High(2);
    companion object {
        /**
         * Checks each constant's code in declaration order; unmatched or null input returns null.
         */
        fun fromValue(value: Int?): AirConMoisturizing? {
            AirConMoisturizing.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

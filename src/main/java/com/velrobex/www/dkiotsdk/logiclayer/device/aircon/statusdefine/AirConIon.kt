/*
 * Two-state ion setting keyed by integer code, Off 0 and On 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConIon(val value: Int) {
    Off(0),
    On(1);
    companion object {
        /**
         * Null or any other code, such as 2, returns null.
         */
        fun fromValue(value: Int?): AirConIon? {
            AirConIon.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Sleep mode codes; only Close, code 0, is defined.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Sleep mode
 */
enum class AirConSleepMode(val value: Int) {
     Close(0);

    companion object {
        /**
         * Only 0 resolves, to Close; every other code, and null, returns null.
         */
        fun fromValue(value: Int?): AirConSleepMode? {
            AirConSleepMode.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Vertical direction with two codes, Close 0 and Open 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Up and down direction.
 */
enum class AirConVerticalDirection(val value: Int) {
    Close(0),
    Open(1);

    companion object {
        /**
         * Resolves 1 to Open and 0 to Close; any other value, including null, gives null.
         */
        fun fromValue(value: Int?): AirConVerticalDirection? {
            AirConVerticalDirection.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

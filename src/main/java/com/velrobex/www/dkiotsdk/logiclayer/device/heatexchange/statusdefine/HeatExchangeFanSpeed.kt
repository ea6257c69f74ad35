/*
 * Fan speed codes are sparse: only 2, 4 and 5 are defined.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangeFanSpeed(val value: Int) {
    WEAK(2),
    STRONG(4),
    VERY_STRONG(5),;

    companion object {
        /**
         * fromValue(3) finds no entry and returns null, and a null input also returns null.
         */
        fun fromValue(value: Int?): HeatExchangeFanSpeed? {
            for (speed in values()) {
                if (value != null && speed.value == value) {
                    return speed
                }
            }
            return null
        }
    }
}

/*
 * Maps power code 1 to ON and 0 to OFF, and declaration order does not affect the lookup.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangePower(val value: Int)  {
    ON(1),
    OFF(0);

    companion object {
        /**
         * Null or any other code returns null.
         */
        fun fromValue(value: Int?): HeatExchangePower? {
            for (power in values()) {
                if (value != null && power.value == value) {
                    return power
                }
            }
            return null
        }
    }
}

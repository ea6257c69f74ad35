/*
 * Maps raw breath mode codes 0 to 2 to constants, and fromValue scans the entries in order for a
 * match.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangeBreathMode(val value: Int) {
    Auto(0),
    FullHeat(1),
    Normal(2);

    companion object {
        /**
         * Null or unmatched input, such as 3, yields null rather than throwing.
         */
        fun fromValue(value: Int?): HeatExchangeBreathMode? {
            for (mode in values()) {
                if (value != null && mode.value == value) {
                    return mode
                }
            }
            return null
        }
    }
}

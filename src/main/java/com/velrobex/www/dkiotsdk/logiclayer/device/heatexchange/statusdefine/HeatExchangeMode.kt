/*
 * Maps mode codes 0 to 4 to constants, the same indexes that HeatExchangerModeFeature tests.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangeMode(val value: Int) {
    AirCon(0),
    DEHUMIDIFY(1),
    Ventilation(2),
    AUTO_CONTROL(3),
    HEATING(4),;

    companion object {
        /**
         * Scans the entries in order, and null or any code outside 0 to 4 returns null.
         */
        fun fromValue(value: Int?): HeatExchangeMode? {
            for (mode in values()) {
                if (value != null && mode.value == value) {
                    return mode
                }
            }
            return null
        }
    }
}

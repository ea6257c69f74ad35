/*
 * Maps clean filter notification codes 0 and 1 to OFF and ON.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangeCleanFilterNotification (val value: Int){
    OFF(0),
    ON(1);

    companion object {
        /**
         * Returns null for a null input or for any other code, such as 2, after checking every
         * entry.
         */
        fun fromValue(value: Int?): HeatExchangeCleanFilterNotification? {
            for (notification in values()) {
                if (value != null && notification.value == value) {
                    return notification
                }
            }
            return null
        }
    }
}

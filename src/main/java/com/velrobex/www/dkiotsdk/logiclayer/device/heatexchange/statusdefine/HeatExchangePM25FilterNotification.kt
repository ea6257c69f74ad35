/*
 * Only OFF(0) is defined, so fromValue resolves only the code 0.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine

enum class HeatExchangePM25FilterNotification (val value: Int){
    OFF(0);

    companion object {
        /**
         * Any code other than 0, and null, returns null once the loop ends.
         */
        fun fromValue(value: Int?): HeatExchangePM25FilterNotification? {
            for (notification in values()) {
                if (value != null && notification.value == value) {
                    return notification
                }
            }
            return null
        }
    }
}

/*
 * Pairs OFF with 0 and ON with 1 for the clean-filter notification. fromValue returns the constant
 * whose code equals the argument, or null when the argument is null or unmatched.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierCleanFilterNotification(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierCleanFilterNotification? {
            for (e in DeHumidifierCleanFilterNotification.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

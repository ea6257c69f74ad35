/*
 * Gives the clean notification two states, OFF as 0 and ON as 1. fromValue looks each constant up
 * by code and yields null for null or a code like 2.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierCleanNotification(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierCleanNotification? {
            for (e in DeHumidifierCleanNotification.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

/*
 * Maps code 0 to OFF and code 1 to ON for auto wind direction. fromValue scans the constants for a
 * matching code and returns null for null or any other number.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierAutoWindDirection(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierAutoWindDirection? {
            for (e in DeHumidifierAutoWindDirection.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

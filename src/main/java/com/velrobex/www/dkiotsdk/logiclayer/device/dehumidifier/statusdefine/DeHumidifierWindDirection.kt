/*
 * Maps wind direction codes to Fix for 0, AUTO for 1 and FRONT for 2. fromValue returns the
 * matching constant, or null for null or any code above 2.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierWindDirection(val value: Int) {
    Fix(0),
    AUTO(1),
    FRONT(2);

    companion object {
        fun fromValue(value: Int?): DeHumidifierWindDirection? {
            for (e in DeHumidifierWindDirection.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

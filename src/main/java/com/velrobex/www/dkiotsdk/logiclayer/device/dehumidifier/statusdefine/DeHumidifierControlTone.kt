/*
 * Maps OFF to code 0 and ON to code 2. No constant uses 1, so fromValue(1) returns null, as it
 * does for null or any other unlisted code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierControlTone(val value: Int) {
    OFF(0),
    ON(2);

    companion object {
        fun fromValue(value: Int?): DeHumidifierControlTone? {
            for (e in DeHumidifierControlTone.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

/*
 * Codes 0 to 3 name the brightness levels Light, Dark, Close and FullClose in order. fromValue
 * returns the matching level, or null for null or any code outside that range.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierDisplayBrightness (val value: Int) {
    Light      (0),
    Dark      (1),
    Close      (2),
    FullClose      (3);

    companion object {
        fun fromValue(value: Int?): DeHumidifierDisplayBrightness? {
            for (e in DeHumidifierDisplayBrightness.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }

    }
}

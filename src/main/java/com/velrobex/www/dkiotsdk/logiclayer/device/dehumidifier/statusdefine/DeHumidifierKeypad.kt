/*
 * Keypad state is OFF as 0 and ON as 1. fromValue resolves a raw code to one of these, or to null
 * when the code is null or unmatched.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierKeypad(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierKeypad? {
            for (e in DeHumidifierKeypad.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

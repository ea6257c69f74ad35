/*
 * Maps ions OFF to 0 and ON to 1. fromValue matches a raw code to its constant and returns null
 * when given null or any other code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierIons(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierIons? {
            for (e in DeHumidifierIons.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

/*
 * Maps mildew-proof OFF to 0 and ON to 1. fromValue checks both constants for an equal code and
 * returns null when neither matches or the argument is null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierMildewProof(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierMildewProof? {
            for (e in DeHumidifierMildewProof.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

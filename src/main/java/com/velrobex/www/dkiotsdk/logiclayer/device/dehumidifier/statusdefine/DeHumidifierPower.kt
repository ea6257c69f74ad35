/*
 * ON is declared first with code 1, so values() lists it before OFF. This does not change which
 * constant matches, and null or unknown codes still return null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierPower (val value: Int) {
    ON      (1),
    OFF      (0);

    companion object {
        fun fromValue(value: Int?): DeHumidifierPower? {
            for (e in DeHumidifierPower.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }

    }
}

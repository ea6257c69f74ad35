/*
 * Here OFF carries code 1 and ON carries code 0, the reverse of the other OFF/ON enums, so
 * fromValue(0) yields ON. Null or any other code returns null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierSaaControlTone (val value: Int) {
    OFF (1),
    ON (0);

    companion object {
        fun fromValue(value: Int?): DeHumidifierSaaControlTone? {
            for (e in DeHumidifierSaaControlTone.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }

    }
}

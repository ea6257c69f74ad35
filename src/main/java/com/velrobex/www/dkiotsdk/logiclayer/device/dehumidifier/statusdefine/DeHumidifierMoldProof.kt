/*
 * Uses CLOSE for 0 and OPEN for 1 rather than OFF and ON. fromValue maps a code back to one of
 * them, or to null for null or an unknown code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierMoldProof(val value: Int) {
    CLOSE(0),
    OPEN(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierMoldProof? {
            for (e in DeHumidifierMoldProof.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

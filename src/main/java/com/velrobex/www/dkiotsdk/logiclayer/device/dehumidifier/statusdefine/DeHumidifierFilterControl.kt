/*
 * Pairs OFF with 0 and ON with 1 for filter control. fromValue finds the constant by its code and
 * returns null for null or any unknown number.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierFilterControl(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierFilterControl? {
            for (e in DeHumidifierFilterControl.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

/*
 * Maps Off to 0 and On to 1 for the clean switch. fromValue converts a raw code back to its
 * constant, giving null for null or any code outside 0 and 1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierCleanSwitch (val value: Int) {
    Off      (0),
    On      (1);

    companion object {
        fun fromValue(value: Int?): DeHumidifierCleanSwitch? {
            for (e in DeHumidifierCleanSwitch.values()) {
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }

    }
}

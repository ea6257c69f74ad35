/*
 * Pairs each fan speed with an integer code from 0 to 4, and resolves a raw code back to its
 * constant.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DehumidifierFanSpeed(val value: Int) {
    AUTO (0),
    SILENT (1),
    BREEZE (2),
    WEAK (3),
    STRONG (4);

    companion object {
        fun fromValue(value: Int?): DehumidifierFanSpeed? {
            for (userRole in values()) {
                if (value != null && userRole.value == value) {
                    return userRole
                }
            }
            // A null code, or one outside 0 to 4 such as 5, ends up here.
            return null
        }
    }
}

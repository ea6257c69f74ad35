/*
 * Names each code from 0 to 15 as Status0 to Status15, so a constant's number always equals its
 * value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DeHumidifierCleanStatus (val value: Int) {
    Status0 (0),
    Status1 (1),
    Status2 (2),
    Status3 (3),
    Status4 (4),
    Status5 (5),
    Status6 (6),
    Status7 (7),
    Status8 (8),
    Status9 (9),
    Status10 (10),
    Status11 (11),
    Status12 (12),
    Status13 (13),
    Status14 (14),
    Status15 (15);

    companion object {
        fun fromValue(value: Int?): DeHumidifierCleanStatus? {
            for (e in DeHumidifierCleanStatus.values()) {
                // The search is linear over all 16 constants, so null, negative codes and codes of
                // 16 or above all return null.
                if(value != null && e.value == value) {
                    return e
                }
            }
            return null
        }

    }
}

/*
 * Pairs four display brightness levels with the codes 0 to 3, and maps a raw code back to its
 * level.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DehumidifierVCVJDisplayBrightness(val value: Int) {
    FullLight(0),
    PanelLight(1),
    NightLight(2),
    FullClose(3);

    companion object {
        fun fromValue(value: Int?): DehumidifierVCVJDisplayBrightness? {
            for (userRole in DehumidifierVCVJDisplayBrightness.values()) {
                // A null code matches no entry, so the loop falls through to return null.
                if (value != null && userRole.value == value) {
                    return userRole
                }
            }
            return null
        }
    }
}

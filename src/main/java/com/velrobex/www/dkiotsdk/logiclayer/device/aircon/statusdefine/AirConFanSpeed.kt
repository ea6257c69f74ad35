/*
 * Maps fan speed codes 0 through 7 to eight named speeds, from AUTO at 0 to EXPRESS at 7.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConFanSpeed(val value: Int) {
    AUTO(0x00),
    SILENT(0x01),
    Breeze(0x02),
    Weak(0x03),
    /**
     * Strong (4) comes before MIDDLE (5), so the code order here is not the same as in
     * AirConBusinessFanSpeed.
     */
    Strong(0x04),
    MIDDLE(0x05),
    RAPID(0x06),
    EXPRESS(0x07);

    companion object {
        fun fromValue(value: Int?) : AirConFanSpeed? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

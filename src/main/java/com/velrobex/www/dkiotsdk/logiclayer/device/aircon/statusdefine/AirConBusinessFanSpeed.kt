/*
 * Maps business fan speed codes 0 through 6 to seven named speeds, with AUTO at 0 and EXPRESS at
 * 6.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConBusinessFanSpeed(val value: Int) {
    AUTO(0x00),
    Breeze(0x01),
    Weak(0x02),
    /**
     * Codes differ from AirConFanSpeed for the same names: MIDDLE is 3 here but 5 there, while
     * Strong is 4 in both.
     */
    MIDDLE(0x03),
    Strong(0x04),
    RAPID(0x05),
    EXPRESS(0x06);

    companion object {
        fun fromValue(value: Int?) : AirConBusinessFanSpeed? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

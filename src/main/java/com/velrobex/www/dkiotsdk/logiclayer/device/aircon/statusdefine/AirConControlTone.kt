/*
 * Maps the control tone code to On or Off, with the codes reversed from the other on/off settings
 * here.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

enum class AirConControlTone(val value: Int) {
    /**
     * On is 0 and Off is 1, so fromValue(0) returns On.
     */
    On(0x00),
    Off(0x01);

    companion object {
        fun fromValue(value: Int?) : AirConControlTone? {
            for (entry in values()) {
                val entryValue = entry.value

                if (value == entryValue) return entry
            }

            return null
        }
    }
}

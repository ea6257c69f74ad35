/*
 * Panel display states coded 0 to 3, from bright through dark to the two closed states.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Panel setting.
 */
enum class AirConPanel( val value: Int) {
    Light(0),//Panel bright
    Dark(1),//Panel dark
    Close(2),
    FullClose(3);
    companion object {
        /**
         * Decodes a raw code, so 2 gives Close; codes outside 0 to 3, or null, give null.
         */
        fun fromValue(value: Int?): AirConPanel? {
            AirConPanel.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Vertical wind direction setting: Auto is 0, and Level1 to Level7 carry codes 1 to 7, so each
 * level's code equals its number.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Up and down wind direction settings
 */


enum class AirConVerticalWindDirectionSetting( val value: Int) {
    Auto(0),
    Level1(1),
    Level2(2),
    Level3(3),
    Level4(4),
    Level5(5),
    Level6(6),
    Level7(7);
    companion object {
        /**
         * Returns null for null or for codes outside 0 to 7, such as 8.
         */
        fun fromValue(value: Int?): AirConVerticalWindDirectionSetting? {
            AirConVerticalWindDirectionSetting.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Maps integer codes to horizontal directions: Auto is 0, then MostLeft 1 through MostRight 5.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine

/**
 * Horizontal direction
 */

enum class AirConHorizontalDirection (val value: Int) {
    Auto(0),
    MostLeft(1),
    Left(2),
    Mid(3),
    Right(4),
    MostRight(5);

    companion object {
        /**
         * Scans the constants in order; null or any code outside 0 to 5, such as 6, yields null.
         */
        fun fromValue(value: Int?): AirConHorizontalDirection? {
            AirConHorizontalDirection.values().forEach {
                if (it.value == value) return it
            }
            return null
        }
    }
}

/*
 * Maps notification attribute names, held as strings, to enum constants. Each constant's value
 * equals its own name.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.base

enum class BaseNotificationAttribute(val value: String) {
    FilterElapsedHour("FilterElapsedHour"),
    CleanSecondaryFilterNotification("CleanSecondaryFilterNotification"),
    CleanNotification("CleanNotification"),
    CleanFilterNotification("CleanFilterNotification"),
    TankFullNotification("TankFullNotification"),
    Pm25FilterNotification("Pm25FilterNotification"),
    FrontFilterNotification("FrontFilterNotification");

    companion object {
        /**
         * Scans the constants in declaration order and matches exactly and case-sensitively. Any
         * unknown string returns null.
         */
        fun fromValue(value: String): BaseNotificationAttribute? {
            return values().firstOrNull { it.value == value }
        }
    }
}

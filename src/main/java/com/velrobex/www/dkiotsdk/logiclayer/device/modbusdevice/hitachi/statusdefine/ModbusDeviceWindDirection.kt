/*
 * Maps wind direction codes to constants: Auto is "1", and Level1 to Level7 are the even codes "0"
 * to "12" in steps of two. fromString needs an exact match and returns null otherwise.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceWindDirection(val value: String) {
    Auto("1"),
    Level1("0"),
    Level2("2"),
    Level3("4"),
    Level4("6"),
    Level5("8"),
    Level6("10"),
    Level7("12");

    companion object {
        fun fromString(value: String?): ModbusDeviceWindDirection? {
            ModbusDeviceWindDirection.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

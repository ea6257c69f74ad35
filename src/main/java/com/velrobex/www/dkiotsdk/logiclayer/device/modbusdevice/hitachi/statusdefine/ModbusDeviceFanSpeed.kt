/*
 * Maps the fan speed codes "1", "2", "4" and "8" to constants, and fromString returns null for
 * null or any other text, such as "3".
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceFanSpeed(val value: String) {
    Auto("1"),
    Rapid("2"),
    Middle("4"),
    Weak("8");

    companion object {
        fun fromString(value: String?): ModbusDeviceFanSpeed? {
            ModbusDeviceFanSpeed.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

/*
 * Maps "0" to ENABLE and "1" to DISABLE, and fromString returns the first constant with an equal
 * value, or null when no constant matches.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteSwitch(val value: String) {
    DISABLE("1"),
    ENABLE("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteSwitch? {
            ModbusDeviceRemoteSwitch.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

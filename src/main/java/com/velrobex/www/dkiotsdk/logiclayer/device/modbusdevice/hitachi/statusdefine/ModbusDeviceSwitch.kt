/*
 * Maps "1" to ON and "0" to OFF, and fromString matches the exact string, returning null for null,
 * padded or any other text.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceSwitch(val value: String) {
    ON("1"),
    OFF("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceSwitch? {
            ModbusDeviceSwitch.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

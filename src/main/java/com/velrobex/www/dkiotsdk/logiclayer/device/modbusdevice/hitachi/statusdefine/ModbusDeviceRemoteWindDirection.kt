/*
 * Maps "0" to ENABLE and "1" to DISABLE, and fromString compares each constant's value with the
 * input, returning null for null or unmatched text.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteWindDirection(val value: String) {
    DISABLE("1"),
    ENABLE("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteWindDirection? {
            ModbusDeviceRemoteWindDirection.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

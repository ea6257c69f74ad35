/*
 * Maps "0" to OFF and "1" to ON, and fromString looks for an exact string match and returns null
 * for null or any unmatched text.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceTemperatureMinUnit(val value: String) {
    OFF("0"),
    ON("1");

    companion object {
        fun fromString(value: String?): ModbusDeviceTemperatureMinUnit? {
            ModbusDeviceTemperatureMinUnit.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

/*
 * Maps "0" to ENABLE and "1" to DISABLE, and fromString walks the constants in declaration order,
 * returning null when none has an equal value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteTargetTemperature(val value: String) {
    DISABLE("1"),
    ENABLE("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteTargetTemperature? {
            ModbusDeviceRemoteTargetTemperature.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

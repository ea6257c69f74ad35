/*
 * Maps "0" to ENABLE and "1" to DISABLE by exact string comparison, and fromString returns null
 * for null or for any unknown code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteMode(val value: String) {
    DISABLE("1"),
    ENABLE("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteMode? {
            ModbusDeviceRemoteMode.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

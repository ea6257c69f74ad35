/*
 * Maps "0" to ENABLE and "1" to DISABLE, the reverse of how ModbusDeviceSwitch orders its codes,
 * and fromString returns null when nothing matches.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteFanSpeed(val value: String) {
    DISABLE("1"),
    ENABLE("0");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteFanSpeed? {
            ModbusDeviceRemoteFanSpeed.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

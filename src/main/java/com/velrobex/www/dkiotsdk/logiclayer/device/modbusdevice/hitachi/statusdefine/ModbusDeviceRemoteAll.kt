/*
 * Maps "1" to DISABLE and "2" to ENABLE, and fromString returns null for "0", for null or for any
 * other text.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceRemoteAll(val value: String) {
    DISABLE("1"),
    ENABLE("2");

    companion object {
        fun fromString(value: String?): ModbusDeviceRemoteAll? {
            ModbusDeviceRemoteAll.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

/*
 * Maps the codes "0" and "1" to OFF and ON, and fromString needs an exact string match, so null or
 * other text gives null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceCleanFilter(val value: String) {
    OFF("0"),
    ON("1");

    companion object {
        fun fromString(value: String?): ModbusDeviceCleanFilter? {
            ModbusDeviceCleanFilter.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

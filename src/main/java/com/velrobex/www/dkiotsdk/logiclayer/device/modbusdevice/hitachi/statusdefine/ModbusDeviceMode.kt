/*
 * Maps mode code strings to constants by exact text match, so Heating is found only with "10", not
 * "010", and input that matches nothing gives null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceMode(val value: String) {
    Auto("1"),
    AirCon("2"),
    Dehumidify("4"),
    Ventilation("8"),
    Heating("10");


    companion object {
        fun fromString(value: String?): ModbusDeviceMode? {
            ModbusDeviceMode.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

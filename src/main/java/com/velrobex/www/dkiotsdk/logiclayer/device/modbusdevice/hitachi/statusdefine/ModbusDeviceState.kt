/*
 * Maps the state codes "0" through "4" to Alive, Offline, NoResponse, Idle and Busy in that order,
 * and fromString returns null for any other code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusDeviceState(val value: String) {
    Alive("0"),
    Offline("1"),
    NoResponse("2"),
    Idle("3"),
    Busy("4");

    companion object {
        fun fromString(value: String?): ModbusDeviceState? {
            ModbusDeviceState.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

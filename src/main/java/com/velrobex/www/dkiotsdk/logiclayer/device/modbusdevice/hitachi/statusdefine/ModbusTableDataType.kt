/*
 * Maps the integer codes 0 to 4 to register data types, and fromValue takes a nullable Int and
 * returns null for null or any code outside that range.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine

enum class ModbusTableDataType(val value: Int) {
    Int16(0),
    UInt16(1),
    Int32(2),
    UInt32(3),
    Float(4);

    companion object {
        fun fromValue(value: Int?): ModbusTableDataType? {
            ModbusTableDataType.values().forEach {
                // The explicit null check means a null input never matches any constant, so the
                // loop ends and the function returns null.
                if (value != null && it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}

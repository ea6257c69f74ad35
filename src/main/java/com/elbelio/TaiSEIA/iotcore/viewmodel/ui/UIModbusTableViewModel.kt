/*
 * Turns a register value string into the number type named by the table's data type, or leaves it
 * as a string.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableDataType

class UIModbusTableViewModel(val modbusTable:AWSModbusTable?) {

    fun getModbusTableDataType(): ModbusTableDataType? {
        return ModbusTableDataType.fromValue(modbusTable?.dataType)
    }

    /**
     * Null input returns null; text the chosen parser rejects, such as "1.5" for Int16, throws
     * NumberFormatException.
     */
    fun getValueByDataType(value:String?): Any? {
        value ?: return null
        return when (getModbusTableDataType()) {
            ModbusTableDataType.Int16 -> {
                value.toShort()
            }
            ModbusTableDataType.UInt16 -> {
                // Held as Long so unsigned values above 32767, such as 65535, do not overflow
                // Short.
                value.toLong()
            }
            ModbusTableDataType.Int32 -> {
                value.toInt()
            }
            ModbusTableDataType.UInt32 -> {
                value.toLong()
            }
            ModbusTableDataType.Float -> {
                value.toFloat()
            }
            else->{
                value
            }
        }
    }
}

/*
 * Converts Modbus register tables from SDK response objects into AWSModbusTable, copying each
 * field one by one. It also fills devices held in ModbusDeviceRepository with tables taken from
 * ModbusConfigTableRepository. The two getValueByDataType overloads turn a raw reading, given as
 * text or as a Gson JsonElement, into a value whose Kotlin type follows the table's data type.
 */
package com.velrobex.www.dkiotsdk.logiclayer.utility

import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableDataType
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusConfigTableRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ModbusTable
import com.google.gson.JsonElement

object ModbusUtility {

    /**
     * Null lists and null entries are skipped, so the result is never null and may be empty.
     */
    fun sdkModbusTableListConvertToAWSModbusTableList(modbusTableList: List<ModbusTable?>?): List<AWSModbusTable> {
        val result = ArrayList<AWSModbusTable>()
        modbusTableList?.forEach {
            if (it != null) {
                result.add(sdkModbusTableConvertToAWSModbusTable(it))
            }
        }
        return result
    }

    fun sdkModbusTableConvertToAWSModbusTable(modbusTable: ModbusTable): AWSModbusTable {
        return AWSModbusTable()
            .apply {
                this.key = modbusTable.key
                this.address = modbusTable.address
                this.dataType = modbusTable.dataType
                this.functionCode = modbusTable.functionCode
                this.name = modbusTable.name
                this.unit = modbusTable.unit
                this.writable = modbusTable.writable
            }
    }

    /**
     * Returns the non-null entries of the config table found by this ID; a missing table or table
     * list gives an empty list.
     */
    fun sdkModbusTableIDConvertToAWSModbusTableList(modbusID: String): List<AWSModbusTable> {
        val modbusConfigTable = ModbusConfigTableRepository.getModbusConfigTableByTableID(modbusID)
        val result = ArrayList<AWSModbusTable>()
        modbusConfigTable?.modbusTable?.forEach {
            if (it != null) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Replaces every device's modbusTable in place, using its modbusTableID; a null ID is looked
     * up as an empty string.
     */
    fun saveSDKModbusTableToModbusDevice() {
        val modbusDevices = ModbusDeviceRepository.getAllModbusDevice()
        modbusDevices.forEach { _, device ->
            val modbusTableID = device.modbusTableID
            device.modbusTable = sdkModbusTableIDConvertToAWSModbusTableList(modbusTableID ?: "")
        }
    }

    /**
     * Int16 becomes Short; UInt16, Int32 and UInt32 become Long; Float becomes Float; any other
     * type returns the string unchanged. Non-numeric text makes the number conversions throw
     * NumberFormatException.
     */
    fun getValueByDataType(dataType: Int?, value: String?): Any? {
        if (value == null) return null
        val modbusType = ModbusTableDataType.fromValue(dataType)
        return when (modbusType) {
            ModbusTableDataType.Int16 -> value.toShort()
            ModbusTableDataType.UInt16 -> value.toLong()
            ModbusTableDataType.Int32 -> value.toLong()
            ModbusTableDataType.UInt32 -> value.toLong()
            ModbusTableDataType.Float -> value.toFloat()
            else -> value
        }
    }

    /**
     * Uses the same mapping as the String overload, except that Int16 yields Int and unknown types
     * return the JsonElement itself.
     */
    fun getValueByDataType(dataType: Int?, value: JsonElement?): Any? {
        if (value == null) return null
        val modbusType = ModbusTableDataType.fromValue(dataType)
        return when (modbusType) {
            ModbusTableDataType.Int16 -> value.asInt
            ModbusTableDataType.UInt16 -> value.asLong
            ModbusTableDataType.Int32 -> value.asLong
            ModbusTableDataType.UInt32 -> value.asLong
            ModbusTableDataType.Float -> value.asFloat
            else -> value
        }
    }
}

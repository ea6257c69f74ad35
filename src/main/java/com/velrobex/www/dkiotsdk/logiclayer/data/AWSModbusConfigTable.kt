/*
 * Holds one Modbus configuration table, mapped by Gson from JSON keys such as "ModbusTable", with
 * a list of AWSModbusTable register entries nested inside.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and absent JSON
 * keys keep these defaults, while an explicit JSON null still gives null.
 */
data class AWSModbusConfigTable(
	@SerializedName("CreationDate")
	var creationDate: Int? = 0,

	@SerializedName("ModbusTable")
	var modbusTable: List<AWSModbusTable>? = emptyList(),

	@SerializedName("ModbusTableID")
	var modbusTableID: String? = "",

	@SerializedName("ModbusTableName")
	var modbusTableName: String? = "",

	@SerializedName("UpdateCode")
	var updateCode: String? = "",

	@SerializedName("UpdateDate")
	var updateDate: Int? = 0
)

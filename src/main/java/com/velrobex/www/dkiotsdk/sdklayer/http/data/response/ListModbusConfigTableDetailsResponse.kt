/*
 * Gson-mapped reply listing Modbus configuration tables. It is split into a status block, holding
 * a code and error text, and a results block holding the tables. Each table carries its ID, name,
 * update code, creation and update dates, and a list of ModbusTable entries.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class ListModbusConfigTableDetailsResponse(

    @SerializedName("results")
    val results: Results? = Results(),

    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,

        @SerializedName("error")
        val error: String? = ""
    )

    data class Results(
        @SerializedName("ModbusConfigTableList")
        val modbusConfigTableList: List<ModbusConfigTable>? = emptyList()
    ) {
        data class ModbusConfigTable(
            @SerializedName("CreationDate")
            val creationDate: Int? = 0,

            @SerializedName("ModbusTable")
            val modbusTable: List<ModbusTable>? = emptyList(),

            @SerializedName("ModbusTableID")
            val modbusTableID: String? = "",

            @SerializedName("ModbusTableName")
            val modbusTableName: String? = "",

            @SerializedName("UpdateCode")
            val updateCode: String? = "",

            @SerializedName("UpdateDate")
            val updateDate: Int? = 0
        )
    }
}

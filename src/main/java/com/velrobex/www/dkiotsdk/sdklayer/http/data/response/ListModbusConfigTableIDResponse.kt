/*
 * Gson model of a response that lists Modbus config tables. A `results` object holds the list of
 * table entries, and a `status` object holds a code and error text. The nested types follow the
 * JSON nesting, and each field reads the JSON key named in its `SerializedName`.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class ListModbusConfigTableIDResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("ModbusConfigTableIDList")
        val modbusConfigTableIDList: List<ModbusConfigTableID>? = listOf()
    ) {
        /**
         * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can
         * use. A key missing from the JSON then keeps its default here, but an explicit JSON null
         * still gives null.
         */
        data class ModbusConfigTableID(
            @SerializedName("CreationDate")
            val creationDate: Int? = 0,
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

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}

/*
 * Holds one Modbus register entry read by Gson from JSON: its address, function code, data type,
 * key, name, unit and whether it is writable.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fields missing from the JSON keep them, while explicit JSON
 * nulls still come through as null.
 */
data class ModbusTable(
        @SerializedName("Address")
        val address: Int? = 0,
        @SerializedName("DataType")
        val dataType: Int? = 0,
        @SerializedName("FunctionCode")
        val functionCode: Int? = 0,
        @SerializedName("Key")
        val key: String? = "",
        @SerializedName("Name")
        val name: String? = "",
        @SerializedName("Unit")
        val unit: String? = "",
        @SerializedName("Writable")
        val writable: Boolean? = false
)

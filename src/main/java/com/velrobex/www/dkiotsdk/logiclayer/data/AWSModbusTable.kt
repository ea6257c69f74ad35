/*
 * Describes one Modbus register entry parsed by Gson, with its address, function code, data type,
 * key, name, unit and writable flag.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave the numbers at 0 and writable at false, and nothing here checks address or
 * function code ranges.
 */
data class AWSModbusTable(
    @SerializedName("Address")
    var address: Int? = 0,

    @SerializedName("DataType")
    var dataType: Int? = 0,

    @SerializedName("FunctionCode")
    var functionCode: Int? = 0,

    @SerializedName("Key")
    var key: String? = "",

    @SerializedName("Name")
    var name: String? = "",

    @SerializedName("Unit")
    var unit: String? = "",

    @SerializedName("Writable")
    var writable: Boolean? = false
)

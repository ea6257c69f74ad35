/*
 * Holds one UI peripheral entry with nullable slots for a standard SDK peripheral and a Modbus
 * device, plus an ID and a type tag. Gson uses the SerializedName keys. Built with no arguments,
 * it has both objects null, an empty ID and type Peripheral.
 */
package com.elbelio.TaiSEIA.iotcore.data

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.google.gson.annotations.SerializedName

data class UIPeripheralData(
    @SerializedName("DKAWSPeripheral")
    var dkawsPeripheral: DKAWSPeripheral? = null,

    @SerializedName("DKAWSModbusDevice")
    var dkAWSModbusDevice: DKAWSModbusDevice? = null,

    @SerializedName("UIPeripheralID")
    var uiPeripheralID: String? = "",

    @SerializedName("UIPeripheralType")
    var uiPeripheralType: UIPeripheralType? = UIPeripheralType.Peripheral
) {

}

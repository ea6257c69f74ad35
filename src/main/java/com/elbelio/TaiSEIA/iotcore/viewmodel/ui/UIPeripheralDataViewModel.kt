/*
 * Presents a UIPeripheralData that holds either an AWS peripheral or a Modbus device. Each getter
 * first switches on uiPeripheralType and reads only the object that type names. If the type and
 * the populated field disagree, the result is an empty or default value; the other field is not
 * used. Any other type gives an empty string, false or UNKNOW.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility

class UIPeripheralDataViewModel(val uiPeripheralData: UIPeripheralData) {

    fun getPeripheralThingName(): String {
        when (uiPeripheralData.uiPeripheralType) {
            UIPeripheralType.Peripheral -> {
                // The inner return exits the function with "" as soon as any link in the chain is
                // null.
                return uiPeripheralData.dkawsPeripheral?.info?.thingName ?: return ""
            }
            UIPeripheralType.Modbus -> {
                // For Modbus devices the peripheralUID serves as the thing name.
                return uiPeripheralData.dkAWSModbusDevice?.peripheralUID ?: return ""
            }
            else -> {
                return ""
            }
        }
    }

    fun canClickPeripheral(): Boolean {
        when (uiPeripheralData.uiPeripheralType) {
            UIPeripheralType.Peripheral -> {
                return PeripheralUtility.canClickPeripheral(uiPeripheralData.dkawsPeripheral)
            }
            UIPeripheralType.Modbus -> {
                // Modbus devices are clickable with no further check, unlike peripherals, which go
                // through PeripheralUtility.
                return true
            }
            else -> {
                return false
            }
        }
    }

    fun getPeripheralCustomName(): String {
        when (uiPeripheralData.uiPeripheralType) {
            UIPeripheralType.Peripheral -> {
                return uiPeripheralData.dkawsPeripheral?.info?.customDeviceName ?: return ""
            }
            UIPeripheralType.Modbus -> {
                return uiPeripheralData.dkAWSModbusDevice?.peripheralName ?: return ""
            }
            else -> {
                return ""
            }
        }
    }

    fun getDeviceType(): HitachiDeviceType {
        return when (uiPeripheralData.uiPeripheralType) {
            UIPeripheralType.Peripheral -> {
                HitachiDeviceType.fromString(uiPeripheralData.dkawsPeripheral?.info?.deviceType ?: "")
            }
            UIPeripheralType.Modbus -> {
                HitachiDeviceType.HITACHI_MODBUS_HUB
            }
            else -> {
                HitachiDeviceType.UNKNOW
            }
        }
    }

    /**
     * Checks both backing objects whatever uiPeripheralType says; true only when neither is set.
     */
    val isPeripheralEmpty: Boolean get() {
        return uiPeripheralData.dkawsPeripheral == null && uiPeripheralData.dkAWSModbusDevice == null
    }
}

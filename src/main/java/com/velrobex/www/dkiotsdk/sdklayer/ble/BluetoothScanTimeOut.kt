/*
 * Maps a BLE device-type byte to a scan timeout value, using a short value for the two hub types
 * and a longer default for any other byte.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble

object BluetoothScanTimeOut {

    fun getTimeOut(type: Byte): Int {
        // Example: 0x31 resolves to ESGHub and gives 3, while 0x42 matches no entry, falls back to
        // UnKnow and gives 11.
        return when(DeviceType.fromByte(type)){
            DeviceType.NormanHub -> 3
            DeviceType.ESGHub -> 3
            else -> 11
        }
    }

    /**
     * BLE Device Type define
     */
    enum class DeviceType(val type : Byte) {
        UnKnow(0x00),               // unknown type
        NormanHub(0x30),            // NormanHub
        ESGHub(0x31);               // ESGHub

        companion object {
            fun fromByte(value: Byte): DeviceType = values().firstOrNull { it.type == value } ?: UnKnow
        }
    }
}

/*
 * Callback for the four Bluetooth adapter power states; Stub implements all four as no-ops for
 * callers that need no reaction.
 */
package com.elbelio.TaiSEIA.iotcore.ble

interface BluetoothCallback {
    fun onBluetoothOff()
    fun onBluetoothOn()
    fun onBluetoothTurningOff()
    fun onBluetoothTurningOn()

    class Stub : BluetoothCallback {
        override fun onBluetoothOff() {}
        override fun onBluetoothOn() {}
        override fun onBluetoothTurningOff() {}
        override fun onBluetoothTurningOn() {}
    }
}

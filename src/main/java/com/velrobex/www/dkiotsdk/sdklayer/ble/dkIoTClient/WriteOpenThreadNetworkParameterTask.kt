/*
 * Runs as a plain callable: on an IO coroutine it waits a second, writes the characteristic if a
 * GATT exists, and then drops the MTU callback.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WriteOpenThreadNetworkParameterTask(private val device: DKIoTBluetoothDevice, private val characteristic: BluetoothGattCharacteristic) : () -> Unit {

	override fun invoke() {
		CoroutineScope(Dispatchers.IO).launch {
			delay(1000)
			device.gatt?.writeCharacteristic(characteristic)
			// This runs even when gatt is null, so the callback is cleared whether or not a write
			// was sent.
			device.onMTUCallback = null
		}
	}
}

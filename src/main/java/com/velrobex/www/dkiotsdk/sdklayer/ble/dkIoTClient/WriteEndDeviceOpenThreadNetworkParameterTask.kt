/*
 * Runs as a no-argument function: one second later on an IO coroutine it writes the characteristic
 * through the device's GATT, then clears the MTU callback.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WriteEndDeviceOpenThreadNetworkParameterTask(private val device: DKIoTBluetoothDevice, private val characteristic: BluetoothGattCharacteristic) : () -> Unit {

	override fun invoke() {
		// Returns at once, and the scope is not kept, so callers cannot await or cancel the write.
		CoroutineScope(Dispatchers.IO).launch {
			delay(1000)
			device.gatt?.writeCharacteristic(characteristic)
			device.onMTUCallback = null
		}
	}
}

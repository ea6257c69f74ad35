/*
 * Pauses 500 ms, reconnects the device with its platform as a byte, then counts one more
 * weak-signal retry.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import kotlinx.coroutines.delay

internal class ConnectionStateChangeTask(private val device: DKIoTBluetoothDevice) {
	suspend operator fun invoke() {
		delay(500)
		// If the platform or its value is missing, null is passed instead.
		device.connectToPeripheral(device.devicePlatform?.platform?.toByte())
		device.weakSignalRetryCnt += 1
	}
}

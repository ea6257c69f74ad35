/*
 * Waits 300 ms, then marks the device as no longer writing through its write-status holder.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import kotlinx.coroutines.delay

internal class CharacteristicWriteTask(private val device: DKIoTBluetoothDevice) {
	suspend operator fun invoke() {
		delay(300)
		device.writeOTPStatusWriter.isDeviceWriting(false)
	}
}

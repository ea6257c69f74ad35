/*
 * Holds the Bluetooth client's state enum in an otherwise empty class.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

class DKClientDefine {

	enum class DKIoTClientBLEState {
		/**
		 * These cover the adapter's power and permission states as well as connected and
		 * disconnected.
		 */
		DKIoTClientBLEStateUnknown, DKIoTClientBLEStateResetting, DKIoTClientBLEStateUnsupported, DKIoTClientBLEStateUnauthorized, DKIoTClientBLEStatePoweredOff, DKIoTClientBLEStatePoweredOn, DKIoTClientBLEStateConnected, DKIoTClientBLEStateDisconnected
	}
}

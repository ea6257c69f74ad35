package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * Test-side hub (GATT peripheral) on Robolectric's Bluetooth shadows: advertises with the Velrobex manufacturer data,
 * accepts the connection, serves the hub service's characteristics, and lets the test answer each write.
 * Callbacks are posted to the main looper, as a device would answer.
 */
class HubGattPeer(adapter: BluetoothAdapter, val address: String, private val name: String, private val deviceType: Int) {
    val device = adapter.getRemoteDevice(address)
    private val service = BluetoothGattService(uuid(DKIoTBLEManagerDefine.BLE_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val writes = ArrayList<Pair<String, ByteArray>>()
    var onWrite: (uuid: String, bytes: ByteArray) -> Unit = { _, _ -> }
    var onRead: (uuid: String) -> Unit = {}
    private val main = Handler(Looper.getMainLooper())

    init {
        for (c in listOf(
            DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_OTP_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_Ethernet_Configuration_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID,
            DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER,
        )) {
            service.addCharacteristic(BluetoothGattCharacteristic(uuid(c),
                BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE))
        }
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            val sg = shadowOf(g)
            sg.addDiscoverableService(service)
            sg.setGattCallback(Spy(sg.gattCallback))
            main.post { sg.notifyConnection(address) }
        }
    }

    // what the peer serves; the app's writes to the same characteristic objects must not change it
    private val values = HashMap<UUID, ByteArray>()

    /** Sets what the next reads of a characteristic return. */
    @Suppress("DEPRECATION")
    fun setValue(characteristicUUID: String, bytes: ByteArray) {
        values[uuid(characteristicUUID)] = bytes
        service.getCharacteristic(uuid(characteristicUUID)).value = bytes
    }

    /** Flags AD, manufacturer data 0xD2D3 [platform, firmware id, device type], complete local name. */
    fun scanResult(): ScanResult {
        val nameBytes = name.toByteArray()
        val adv = byteArrayOf(2, 0x01, 0x06, 6, 0xFF.toByte(), 0xD3.toByte(), 0xD2.toByte(), 0x00, 0x07, deviceType.toByte(),
            (nameBytes.size + 1).toByte(), 0x09) + nameBytes
        @Suppress("DEPRECATION")
        return ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos())
    }

    private inner class Spy(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { app.onServicesDiscovered(g, status) } }
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) { main.post { app.onMtuChanged(g, mtu, status) } }
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val bytes = c.value.copyOf()
            onRead(c.uuid.toString().uppercase())
            main.post {
                c.value = bytes
                app.onCharacteristicRead(g, c, status)
                values[c.uuid]?.let { c.value = it }
            }
        }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, v: ByteArray, status: Int) {
            @Suppress("DEPRECATION") onCharacteristicRead(g, c, status)
        }
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION") val bytes = c.value.copyOf()
            main.post {
                val key = c.uuid.toString().uppercase()
                writes.add(key to bytes)
                onWrite(key, bytes)
                app.onCharacteristicWrite(g, c, status)
                values[c.uuid]?.let { c.value = it }
            }
        }
    }

    private fun uuid(value: String) = UUID.fromString(value)
}

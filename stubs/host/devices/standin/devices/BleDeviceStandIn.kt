/*
 * Stand-in for a device's Bluetooth LE side, the GATT peripheral the app's pairing talks to (a host the app cannot
 * reach here; test sources only), on Robolectric's Bluetooth shadows.
 *
 * It advertises as the app's scanner reads it (flags, manufacturer data 0xD2D3 [platform, firmware id, device type],
 * complete local name), accepts the connection and serves the pairing service's characteristics
 * (DKIoTBLEManagerDefine): FB92 its MAC; FB93 its pairing state; FB95 starts a Wi-Fi scan whose access points FB94
 * gives one packet a read; FB90 takes the Wi-Fi credential packets (CRC-16/KERMIT checked, the password checked
 * against the access point's own); FB96 the OTP, which it hands to [join] (the device reaching the cloud) before it
 * reports AWS connected or failed; FB97 (a hub) its LAN settings, readable and writable; FB98 the AES key seed and
 * FB99 the Thread parameters encrypted with it. The app's writes can be watched ([writes], [onWrite]).
 * Callbacks are posted to the main looper, as a device would answer.
 */
package standin.devices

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
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine as Define
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

class BleDeviceStandIn(
    private val adapter: BluetoothAdapter,
    val address: String,
    private val name: String,
    private val deviceType: Int,
    /** The access points the device sees when asked to scan. */
    val accessPoints: List<AccessPoint> = emptyList(),
    /** A hub's LAN settings: [ipType 0 DHCP/1 static, cable 0/1, IP x4, gateway x4, mask x4]; null without a port. */
    var lan: ByteArray? = null,
) {
    /** An access point in range; [password] is the network's own, which the device is refused with any other. */
    class AccessPoint(val ssid: String, val rssi: Int, val security: Int, val password: String)

    val device = adapter.getRemoteDevice(address)
    private val service = BluetoothGattService(uuid(Define.BLE_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val main = Handler(Looper.getMainLooper())

    /** What the app wrote, characteristic by characteristic (upper-case UUID, bytes). */
    val writes: MutableList<Pair<String, ByteArray>> = java.util.Collections.synchronizedList(ArrayList())
    var onWrite: (uuid: String, bytes: ByteArray) -> Unit = { _, _ -> }

    /** The device reaching the cloud with the OTP it was given (on a thread of its own); true once it is there. */
    var join: (otp: String) -> Boolean = { false }

    /** The network it joined, the OTP, the key seed and the Thread parameters (decrypted) it was given. */
    @Volatile var joinedSsid: String? = null
    @Volatile var otp: String? = null
    @Volatile var seed: ByteArray? = null
    @Volatile var threadParameters: ByteArray? = null

    // what the peer serves; the app's writes to the same characteristic objects must not change it
    private val values = ConcurrentHashMap<UUID, ByteArray>()
    private val scanPackets = ArrayDeque<ByteArray>()
    private val credential = ArrayList<Byte>()
    private val otpChars = StringBuilder()

    init {
        for (c in listOf(
            Define.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID,
            Define.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID,
            Define.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
            Define.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID,
            Define.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID,
            Define.BLE_CHARACTER_OTP_UUID,
            Define.BLE_CHARACTER_Ethernet_Configuration_UUID,
            Define.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID,
            Define.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER,
        )) {
            service.addCharacteristic(BluetoothGattCharacteristic(uuid(c),
                BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE))
        }
        setValue(Define.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID, address.split(":").map { it.toInt(16).toByte() }.toByteArray())
        setState(Define.BLE_PAIRING_MANAGER_STATE_CONNECTED)
        lan?.let { setValue(Define.BLE_CHARACTER_Ethernet_Configuration_UUID, it) }
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            val sg = shadowOf(g)
            sg.addDiscoverableService(service)
            sg.setGattCallback(Spy(sg.gattCallback))
            main.post { sg.notifyConnection(address) }
        }
    }

    /** Puts the device in range: its advertisement is among the phone's scan results. */
    fun advertise() = shadowOf(checkNotNull(adapter.bluetoothLeScanner) { "no LE scanner: Bluetooth is off" }).addScanResult(scanResult())

    /** Sets what the next reads of a characteristic return. */
    @Suppress("DEPRECATION")
    fun setValue(characteristicUUID: String, bytes: ByteArray) {
        values[uuid(characteristicUUID)] = bytes
        service.getCharacteristic(uuid(characteristicUUID)).value = bytes
    }

    fun setState(state: Int) = setValue(Define.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID, byteArrayOf(state.toByte()))

    /** Flags AD, manufacturer data 0xD2D3 [platform, firmware id, device type], complete local name. */
    fun scanResult(): ScanResult {
        val nameBytes = name.toByteArray()
        val adv = byteArrayOf(2, 0x01, 0x06, 6, 0xFF.toByte(), 0xD3.toByte(), 0xD2.toByte(), 0x00, 0x07, deviceType.toByte(),
            (nameBytes.size + 1).toByte(), 0x09) + nameBytes
        @Suppress("DEPRECATION")
        return ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos())
    }

    /** The device's part of a write, before the app hears it acknowledged. */
    private fun take(key: String, bytes: ByteArray) {
        when (key) {
            Define.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID -> {
                scanPackets.clear()
                accessPoints.forEachIndexed { i, ap -> scanPackets.addAll(packets(i, i == accessPoints.lastIndex, record(ap))) }
                scanPackets.removeFirstOrNull()?.let { setValue(Define.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID, it) }
                setState(if (accessPoints.isEmpty()) Define.BLE_PAIRING_MANAGER_STATE_ERROR_SCAN else Define.BLE_PAIRING_MANAGER_STATE_WIFI_SCAN_DONE)
            }
            Define.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID -> {
                // [length incl. header][index, 0x80 on the last][data]
                credential.addAll(bytes.copyOfRange(2, bytes[0].toInt()).asList())
                if (bytes[1].toInt() and 0x80 != 0) {
                    setState(joinWifi(credential.toByteArray()))
                    credential.clear()
                }
            }
            Define.BLE_CHARACTER_OTP_UUID -> {
                otpChars.append(String(bytes, 2, bytes[0] - 2))
                if (bytes[1].toInt() and 0x80 != 0) {
                    val given = otpChars.toString().also { otp = it }
                    otpChars.clear()
                    setState(Define.BLE_PAIRING_MANAGER_STATE_AWS_CONNECTING)
                    thread(name = "device-$address-join", isDaemon = true) {
                        val joined = runCatching { join(given) }.onFailure { println("  device $name: $it") }.getOrDefault(false)
                        main.post { setState(if (joined) Define.BLE_PAIRING_MANAGER_STATE_AWS_CONNECTED else Define.BLE_PAIRING_MANAGER_STATE_ERROR_AWS_FAIL) }
                    }
                }
            }
            Define.BLE_CHARACTER_Ethernet_Configuration_UUID -> lan?.let { current ->
                // the same layout less the cable byte, which only the device knows
                if (bytes.size >= 13) lan = (byteArrayOf(bytes[0], current[1]) + bytes.copyOfRange(1, 13)).also {
                    setValue(Define.BLE_CHARACTER_Ethernet_Configuration_UUID, it)
                }
            }
            Define.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID -> seed = bytes.copyOf()
            Define.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER -> seed?.let {
                threadParameters = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(it, "AES")) }
                    .doFinal(bytes)
            }
        }
    }

    /** secureType u16LE | ssidLen u16LE | pwdLen u16LE | SSID | password | CRC-16/KERMIT u16LE: the state it ends in. */
    private fun joinWifi(bytes: ByteArray): Int {
        fun u16(at: Int) = (bytes[at].toInt() and 0xFF) or ((bytes[at + 1].toInt() and 0xFF) shl 8)
        if (bytes.size < 8 || u16(bytes.size - 2) != crc16Kermit(bytes.copyOf(bytes.size - 2))) return Define.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CREDENTIAL_FAIL
        val ssid = String(bytes, 6, u16(2))
        val password = String(bytes, 6 + u16(2), u16(4))
        val ap = accessPoints.firstOrNull { it.ssid == ssid } ?: return Define.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CONNECT_FAIL
        if (ap.password != password) {
            println("  device $name: Wi-Fi '$ssid' refused the password")
            return Define.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CREDENTIAL_FAIL
        }
        joinedSsid = ssid
        println("  device $name: joined Wi-Fi '$ssid'")
        return Define.BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED
    }

    private inner class Spy(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { app.onServicesDiscovered(g, status) } }
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) { main.post { app.onMtuChanged(g, mtu, status) } }
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val bytes = (values[c.uuid] ?: c.value).copyOf()
            // the access points go one packet a read
            if (c.uuid == uuid(Define.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID)) {
                scanPackets.removeFirstOrNull()?.let { setValue(Define.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID, it) }
            }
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
                take(key, bytes)
                onWrite(key, bytes)
                app.onCharacteristicWrite(g, c, status)
                values[c.uuid]?.let { c.value = it }
            }
        }
    }

    private fun uuid(value: String) = UUID.fromString(value)

    companion object {
        /** An access point record: MAC, channel, RSSI, band, security, SSID length (16-bit little endian), SSID. */
        fun record(ap: AccessPoint) = byteArrayOf(1, 2, 3, 4, 5, 6, 6, 0, ap.rssi.toByte(), 0xFF.toByte(),
            1, 0, ap.security.toByte(), (ap.security shr 8).toByte(), ap.ssid.toByteArray().size.toByte(), 0) + ap.ssid.toByteArray()

        /**
         * One access point in 20-byte packets: [length incl. header][AP index, 0x80 on the last AP]
         * [0 new AP / n continuation, 0x80 on the very last packet][data].
         */
        fun packets(index: Int, lastAp: Boolean, record: ByteArray): List<ByteArray> {
            val chunks = record.asList().chunked(17)
            return chunks.mapIndexed { n, chunk ->
                val last = lastAp && n == chunks.lastIndex
                val flag = if (last) 0x80 else 0
                (byteArrayOf((chunk.size + 3).toByte(), (index or flag).toByte(), (n or flag).toByte()) + chunk.toByteArray()).copyOf(20)
            }
        }

        fun crc16Kermit(bytes: ByteArray): Int {
            var crc = 0
            for (b in bytes) {
                crc = crc xor (b.toInt() and 0xFF)
                repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1 }
            }
            return crc and 0xFFFF
        }
    }
}

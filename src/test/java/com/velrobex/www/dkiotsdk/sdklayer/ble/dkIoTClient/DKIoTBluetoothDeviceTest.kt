package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.bluetooth.BluetoothManager
import android.os.Looper
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.DKCRC16
import com.velrobex.www.dkiotsdk.jni.aes.BLEEncryptData
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.ble.BLE
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManager
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine.BrowsedDeviceEvent
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKWifiScanResult
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedEndDevice
import com.velrobex.www.dkiotsdk.utility.DKByteUtility
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The pairing path (the app's UIBLEManager, then the SDK's BLE browser → DKIoTBLEManager → DKIoTBluetoothDevice) against a hub
 * the test plays.
 */
@RunWith(RobolectricTestRunner::class)
class DKIoTBluetoothDeviceTest {
    private val events = ArrayList<Pair<BrowsedDeviceEvent, Any?>>()

    @Before
    fun setUp() {
        DKApplication.applicationContext = RuntimeEnvironment.getApplication()
        // the manager keeps the scanner of an earlier test's adapter
        DKIoTBLEManager.bleScanner = null
    }

    @After
    fun tearDown() {
        BLE.stopSearchingForNewDevices()
    }

    /** Scans, finds the hub and connects to it as UIBLEManager does; returns the browsed device once connected. */
    private fun connect(peer: HubGattPeer): DKIoTBrowsedDevice {
        shadowOf(adapter().bluetoothLeScanner).addScanResult(peer.scanResult())
        val found = ArrayList<DKIoTBrowsedDevice>()
        BLE.setOnDKIoTDeviceBrowserListener(object : DKIoTDeviceBrowser.OnDKIoTDeviceBrowserListener {
            override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) { found.add(browserDevice) }
            override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {}
            override fun onFindNewEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {}
            override fun onRemoveEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {}
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
        })
        BLE.startSearchingForNewDevices()
        assertEquals(listOf(peer.address), found.map { it.peripheral.UUID })

        val browsed = found[0]
        browsed.setOnDKIoTBrowsedDeviceListener(object : DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener {
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
            override fun peripheral(anUUID: String, event: BrowsedDeviceEvent, data: Any?) { events.add(event to data) }
        })
        assertEquals(DKIoTBLEManagerDefine.BLEManagerRetCode.eBLEManagerRetCodeSuccess, browsed.connectToBrowsedDevice())
        idle()
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventConnected), events.map { it.first })
        events.clear()
        return browsed
    }

    private fun adapter() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
        .also { shadowOf(it).setEnabled(true) }   // no LE scanner unless the adapter is on

    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun thePairingGuideFindsTheDeviceConnectsAndReadsItsMacAddress() {
        // F1 as PairPeripheralGuidePage runs it, through the app's UIBLEManager
        val peer = HubGattPeer(adapter(), "11:22:33:44:55:01", "VELROBEX-AC", 1)
        peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID,
            byteArrayOf(0xAA.toByte(), 0xBB.toByte(), 0xCC.toByte(), 0xDD.toByte(), 0xEE.toByte(), 0xFF.toByte()))
        shadowOf(adapter().bluetoothLeScanner).addScanResult(peer.scanResult())
        val seen = ArrayList<String>()
        UIBLEManager.addOnDeviceBrowserCallback(object : UIBLEManager.OnDeviceBrowserListener {
            override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) { UIBLEManager.startConnectToPeripheral(browserDevice) }
            override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {}
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
        })
        UIBLEManager.addOnDeviceStateCallback(object : UIBLEManager.OnDeviceStateChaneListener {
            override fun onConnect() { seen.add("connected"); UIBLEManager.readMacAddress() }
            override fun onMacAddressGet() { seen.add("mac") }
        })
        try {
            UIBLEManager.startSearch()
            idle()
        } finally {
            UIBLEManager.removeAllOnDeviceBrowserCallback()
            UIBLEManager.removeAllOnDeviceStateCallback()
        }

        assertEquals(listOf("connected", "mac"), seen)
        assertEquals("AABBCCDDEEFF", UIBLEManager.currentBrowserDeviceMacAddress)
        assertEquals(HitachiDeviceType.HITACHI_AIRCON, UIBLEManager.selectDeviceType)
    }

    @Test
    fun scansWifiAndCollectsTheAccessPointList() {
        val peer = HubGattPeer(adapter(), "11:22:33:44:55:04", "VELROBEX-AC", 1)
        peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
            byteArrayOf(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_CONNECTED.toByte()))
        // AP record: MAC, channel, RSSI, band, security, SSID length (16-bit little endian), SSID
        fun record(ssid: String, rssi: Int, security: Int) = byteArrayOf(1, 2, 3, 4, 5, 6, 6, 0, rssi.toByte(), 0xFF.toByte(),
            1, 0, security.toByte(), (security shr 8).toByte(), ssid.length.toByte(), 0) + ssid.toByteArray()
        // [length incl. header][AP index, 0x80 on the last AP][0 new AP / n continuation, 0x80 on the very last packet]
        fun packet(index: Int, type: Int, data: ByteArray) = (byteArrayOf((data.size + 3).toByte(), index.toByte(), type.toByte()) + data).copyOf(20)
        val home = record("Home", -40, 204)
        val cafe = record("Cafe", -70, 0)
        val packets = ArrayDeque(listOf(packet(0, 0, home.copyOf(17)), packet(0, 1, home.copyOfRange(17, home.size)),
            packet(1, 0, cafe.copyOf(17)), packet(0x81, 0x81, cafe.copyOfRange(17, cafe.size))))
        peer.onWrite = { uuid, _ ->
            if (uuid == DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID) {
                peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID, packets.removeFirst())
                peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
                    byteArrayOf(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_SCAN_DONE.toByte()))
            }
        }
        peer.onRead = { uuid ->
            if (uuid == DKIoTBLEManagerDefine.BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID && packets.isNotEmpty()) {
                peer.setValue(uuid, packets.removeFirst())
            }
        }
        val hub = connect(peer)

        hub.startScanAccessPointList()
        idle(Duration.ofSeconds(5))

        val done = events.filter { it.first == BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportDone }
            .map { it.second as DKWifiScanResult }.single()
        assertEquals(listOf(Triple("Home", -40, 204), Triple("Cafe", -70, 0)),
            done.wifiAPList.map { Triple(it.getSSID(), it.getRSSI(), it.getSecurityType()) })
        assertEquals(BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportProgress, events.first().first)
    }

    @Test
    fun writesWifiCredentialInPacketsAndReportsTheDeviceJoining() {
        val peer = HubGattPeer(adapter(), "11:22:33:44:55:02", "VELROBEX-AC", 1)
        peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
            byteArrayOf(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_CONNECTED.toByte()))
        // the hub joins its network once the last credential packet carries a good CRC
        val payload = ArrayList<Byte>()
        peer.onWrite = { uuid, packet ->
            if (uuid == DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID) {
                payload.addAll(packet.copyOfRange(2, packet[0].toInt()).asList())
                if (packet[1].toInt() and 0x80 != 0) {
                    val bytes = payload.toByteArray()
                    val crcOk = DKByteUtility.littleEndianBytesToInt(bytes.copyOfRange(bytes.size - 2, bytes.size)) ==
                        DKCRC16.crc16CCITT_Kermit(bytes.copyOfRange(0, bytes.size - 2))
                    peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID, byteArrayOf(
                        (if (crcOk) DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED
                        else DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CREDENTIAL_FAIL).toByte()))
                }
            }
        }
        val hub = connect(peer)

        hub.writeWiFiCredential("Home-Network 5G", "correct horse battery", 204)
        idle(Duration.ofSeconds(5))

        // 6 header bytes + 15 + 21 + 2 CRC = 44 bytes: three packets of 18 data bytes or fewer
        assertEquals(3, peer.writes.count { it.first == DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID })
        val bytes = payload.toByteArray()
        assertEquals(204, DKByteUtility.littleEndianBytesToInt(bytes.copyOfRange(0, 2)))
        assertEquals("Home-Network 5Gcorrect horse battery", String(bytes, 6, 15 + 21))
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialSuccess), events.map { it.first })
    }

    @Test
    fun writesOtpAndReportsTheDeviceReachingAws() {
        val peer = HubGattPeer(adapter(), "11:22:33:44:55:05", "VELROBEX-AC", 1)
        peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
            byteArrayOf(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED.toByte()))
        val otp = StringBuilder()
        peer.onWrite = { uuid, packet ->
            if (uuid == DKIoTBLEManagerDefine.BLE_CHARACTER_OTP_UUID) {
                otp.append(String(packet, 2, packet[0] - 2))
                if (packet[1].toInt() and 0x80 != 0) {
                    peer.setValue(DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID,
                        byteArrayOf(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_AWS_CONNECTED.toByte()))
                }
            }
        }
        val hub = connect(peer)

        hub.writeOTPToken("OTP-4f2c9a81-77d0")
        idle(Duration.ofSeconds(5))

        assertEquals("OTP-4f2c9a81-77d0", otp.toString())
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSSuccess), events.map { it.first })
    }

    @Test
    fun writesThreadParametersEncryptedWithTheSeedItWroteBefore() {
        val peer = HubGattPeer(adapter(), "11:22:33:44:55:03", "ESG-HUB", 6)
        val hub = connect(peer)

        hub.writeDeviceBLEKeySeed()
        idle()
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventBLESeedWrited), events.map { it.first })
        val seed = peer.writes.single { it.first == DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID }.second

        val data = BLEEncryptData().apply {
            packetKey = "0123"; channel = "0b"; panId = "ab"; exPanId = ""; networkKey = "f"; networkName = "Net"
        }
        assertEquals(DKIoTBLEManagerDefine.BLEManagerRetCode.eBLEManagerRetCodeSuccess, hub.writeDeviceOpenThreadNetworkParameter(data))
        // the block goes out one second after the MTU answer, from an IO thread
        val deadline = System.currentTimeMillis() + 5000
        var written: ByteArray? = null
        while (written == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            idle()
            written = peer.writes.firstOrNull { it.first == DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER }?.second
        }

        val cipher = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(seed, "AES")) }
        val expected = (byteArrayOf(0, 1, 2, 3, 0x0b, 0, 10, 11, 15) + "Net".toByteArray()).copyOf(64)
        assertArrayEquals(expected, cipher.doFinal(written!!))
        assertTrue(written.size == 64)
    }
}

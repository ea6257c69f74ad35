/*
 * Tests the Bluetooth LE pairing path against BleDeviceStandIn peers on Robolectric's shadow
 * adapter. Scanning finds the advertised device and connecting yields a connected event. The
 * browsed device then scans Wi-Fi access points, writes Wi-Fi credentials and OTP tokens in
 * packets, and writes a key seed followed by encrypted Thread parameters. connect records each
 * later BrowsedDeviceEvent with its data in events. Tests read events after advancing the main
 * looper with idle. One test drives the app's UIBLEManager callbacks instead. Another walks the
 * pair pages in a Host to check that pairing another device resets PairViewModel's data.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient

import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.host.Host
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.velrobex.www.dkiotsdk.DKApplication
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
import standin.devices.BleDeviceStandIn
import standin.devices.BleDeviceStandIn.AccessPoint
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The pairing path (the app's UIBLEManager, then the SDK's BLE browser → DKIoTBLEManager → DKIoTBluetoothDevice) against the
 * device stand-in's Bluetooth LE side (stubs/host/devices).
 */
@RunWith(RobolectricTestRunner::class)
class DKIoTBluetoothDeviceTest {
    /**
     * Holds (event, data) pairs from the browsed device's listener. connect clears it after the
     * connected event, so each test sees only the events of its own operation.
     */
    private val events = ArrayList<Pair<BrowsedDeviceEvent, Any?>>()

    @Before
    fun setUp() {
        // The SDK's application context is set before any of its BLE code runs.
        DKApplication.applicationContext = RuntimeEnvironment.getApplication()
        // the manager keeps the scanner of an earlier test's adapter
        DKIoTBLEManager.bleScanner = null
    }

    @After
    fun tearDown() {
        // Stops the search so that scanning does not carry into the next test.
        BLE.stopSearchingForNewDevices()
    }

    /** Scans, finds the hub and connects to it as UIBLEManager does; returns the browsed device once connected. */
    private fun connect(peer: BleDeviceStandIn): DKIoTBrowsedDevice {
        // The peer advertises before the search starts, so the scan can find it.
        peer.advertise()
        val found = ArrayList<DKIoTBrowsedDevice>()
        BLE.setOnDKIoTDeviceBrowserListener(object : DKIoTDeviceBrowser.OnDKIoTDeviceBrowserListener {
            override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) { found.add(browserDevice) }
            override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {}
            override fun onFindNewEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {}
            override fun onRemoveEndDevice(browserEndDevice: DKIoTBrowsedEndDevice) {}
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
        })
        BLE.startSearchingForNewDevices()
        // The search must report exactly the one advertised peer, with its peripheral UUID equal
        // to the peer's address; found[0] below relies on this.
        assertEquals(listOf(peer.address), found.map { it.peripheral.UUID })

        val browsed = found[0]
        browsed.setOnDKIoTBrowsedDeviceListener(object : DKIoTBrowsedDevice.OnDKIoTBrowsedDeviceListener {
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
            override fun peripheral(anUUID: String, event: BrowsedDeviceEvent, data: Any?) { events.add(event to data) }
        })
        // The connect call returns success at once. The connected event comes only when the main
        // looper runs, hence idle before checking events.
        assertEquals(DKIoTBLEManagerDefine.BLEManagerRetCode.eBLEManagerRetCodeSuccess, browsed.connectToBrowsedDevice())
        idle()
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventConnected), events.map { it.first })
        events.clear()
        return browsed
    }

    private fun adapter() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
        .also { shadowOf(it).setEnabled(true) }   // no LE scanner unless the adapter is on

    /**
     * idleFor advances the main looper's clock by the duration and runs every task that falls due;
     * with Duration.ZERO it runs only what is due now.
     */
    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun thePairingGuideFindsTheDeviceConnectsAndReadsItsMacAddress() {
        // the pairing as PairPeripheralGuidePage runs it, through the app's UIBLEManager
        val peer = BleDeviceStandIn(adapter(), "AA:BB:CC:DD:EE:FF", "VELROBEX-AC", 1)
        peer.advertise()
        val seen = ArrayList<String>()
        UIBLEManager.addOnDeviceBrowserCallback(object : UIBLEManager.OnDeviceBrowserListener {
            // Each device found is connected at once. onConnect then reads the MAC address, so
            // seen must read connected followed by mac.
            override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) { UIBLEManager.startConnectToPeripheral(browserDevice) }
            override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {}
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {}
        })
        UIBLEManager.addOnDeviceStateCallback(object : UIBLEManager.OnDeviceStateChaneListener {
            override fun onConnect() { seen.add("connected"); UIBLEManager.readMacAddress() }
            override fun onMacAddressGet() { seen.add("mac") }
        })
        // UIBLEManager keeps its callbacks beyond this test, so they are removed even if the
        // search throws.
        try {
            UIBLEManager.startSearch()
            idle()
        } finally {
            UIBLEManager.removeAllOnDeviceBrowserCallback()
            UIBLEManager.removeAllOnDeviceStateCallback()
        }

        assertEquals(listOf("connected", "mac"), seen)
        // The MAC address is kept without colons: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        assertEquals("AABBCCDDEEFF", UIBLEManager.currentBrowserDeviceMacAddress)
        assertEquals(HitachiDeviceType.HITACHI_AIRCON, UIBLEManager.selectDeviceType)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
    fun pairAnotherFromTheSuccessPageStartsFromEmptyPairData() = Host().use { host ->
        // a device paired as "Living room AC", its success page over the guide; Confirm (pair another) goes back
        for (step in listOf("launch", "wait 1000", "tap btn_cancel")) host.step(step)
        // Providing the ViewModel from the activity gives the activity-scoped PairViewModel, the
        // same one the pair pages read.
        val pair = ViewModelProvider(host.activity as FragmentActivity)[PairViewModel::class.java]
        // The data is created before navigating, because the getData()!! below needs it.
        pair.createData()
        APPPageRouter.naviTo(PagePath.PairPeripheralGuide)
        for (step in listOf("wait 500", "tap btn_confirm")) host.step(step)   // the guide's permission notice
        // Fills the pair data as a finished pairing would have, before the success page opens.
        pair.getData()!!.apply { deviceName = "Living room AC"; doSaveToServer = true }
        APPPageRouter.naviTo(PagePath.PairPeripheralSuccess)
        for (step in listOf("wait 500", "tap btn_confirm", "wait 500")) host.step(step)
        assertEquals("PairPeripheralGuidePage", host.page())
        // Going back from the success page must leave the guide showing, with the pair data equal
        // to a fresh PairData().
        assertEquals(PairViewModel.PairData(), pair.getData())
    }

    @Test
    fun scansWifiAndCollectsTheAccessPointList() {
        // two access points, the first in two packets
        val peer = BleDeviceStandIn(adapter(), "11:22:33:44:55:04", "VELROBEX-AC", 1,
            listOf(AccessPoint("Home", -40, 204, "pw"), AccessPoint("Cafe", -70, 0, "")))
        val hub = connect(peer)

        // The scan gets five seconds of main-looper time to deliver its progress and done reports.
        hub.startScanAccessPointList()
        idle(Duration.ofSeconds(5))

        // single() requires exactly one done report; its data is the DKWifiScanResult holding
        // every access point in order.
        val done = events.filter { it.first == BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportDone }
            .map { it.second as DKWifiScanResult }.single()
        assertEquals(listOf(Triple("Home", -40, 204), Triple("Cafe", -70, 0)),
            done.wifiAPList.map { Triple(it.getSSID(), it.getRSSI(), it.getSecurityType()) })
        // A progress report must come before the done report.
        assertEquals(BrowsedDeviceEvent.eBrowsedDeviceEventScannedAccessPointsReportProgress, events.first().first)
    }

    @Test
    fun writesWifiCredentialInPacketsAndReportsTheDeviceJoining() {
        // the device joins its network once the last credential packet carries a good CRC and the network's password
        val peer = BleDeviceStandIn(adapter(), "11:22:33:44:55:02", "VELROBEX-AC", 1,
            listOf(AccessPoint("Home-Network 5G", -40, 204, "correct horse battery")))
        val hub = connect(peer)

        hub.writeWiFiCredential("Home-Network 5G", "correct horse battery", 204)
        idle(Duration.ofSeconds(5))

        // 6 header bytes + 15 + 21 + 2 CRC = 44 bytes: three packets of 18 data bytes or fewer
        val packets = peer.writes.filter { it.first == DKIoTBLEManagerDefine.BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID }.map { it.second }
        // 44 bytes at up to 18 data bytes a packet makes 18 + 18 + 8, so three packets.
        assertEquals(3, packets.size)
        // In each packet, byte 0 is the end index of its data and the data starts at index 2. A
        // full packet of 18 data bytes therefore has 20 in byte 0. Concatenating the slices
        // rebuilds the whole credential block.
        val bytes = packets.flatMap { it.copyOfRange(2, it[0].toInt()).asList() }.toByteArray()
        // The first two bytes hold the security type in little-endian order, 204 here.
        assertEquals(204, DKByteUtility.littleEndianBytesToInt(bytes.copyOfRange(0, 2)))
        // From offset 6, the SSID (15 characters) and the password (21 characters) follow with no
        // separator.
        assertEquals("Home-Network 5Gcorrect horse battery", String(bytes, 6, 15 + 21))
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventWriteAccessPointCredentialSuccess), events.map { it.first })
        // joinedSsid is set only when the peer accepted the CRC and the password.
        assertEquals("Home-Network 5G", peer.joinedSsid)
    }

    /** Writes [otp] to a device already on Wi-Fi at [mac] and waits for the app's first event. */
    private fun writeOtp(mac: String, otp: String): BleDeviceStandIn {
        val peer = BleDeviceStandIn(adapter(), mac, "VELROBEX-AC", 1)
        // The peer reports itself already on Wi-Fi before the app connects.
        peer.setState(DKIoTBLEManagerDefine.BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED)
        // the device reaches the cloud with the OTP it was given
        peer.join = { it == otp }
        val hub = connect(peer)

        hub.writeOTPToken(otp)
        // This wait runs on wall-clock time. The sleep lets other threads work, and idle runs what
        // they posted to the main looper. It stops at the first event or after five seconds, and
        // if no event came the caller's assertions fail.
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            idle(Duration.ofMillis(200))
        }
        return peer
    }

    @Test
    fun writesOtpAndReportsTheDeviceReachingAws() {
        // "OTP-4f2c9a81-77d0" has 17 characters, so it takes more than one packet.
        val peer = writeOtp("11:22:33:44:55:05", "OTP-4f2c9a81-77d0")

        // The peer's otp is the token as reassembled from the packets.
        assertEquals("OTP-4f2c9a81-77d0", peer.otp)
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSSuccess), events.map { it.first })
    }

    @Test
    fun writesAnOtpThatFillsItsLastPacket() {
        // 15 characters: one full packet, which must carry the last-packet flag
        val peer = writeOtp("11:22:33:44:55:06", "OTP-4f2c9a81-77")

        assertEquals("OTP-4f2c9a81-77", peer.otp)
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventConnectAWSSuccess), events.map { it.first })
    }

    @Test
    fun writesThreadParametersEncryptedWithTheSeedItWroteBefore() {
        val peer = BleDeviceStandIn(adapter(), "11:22:33:44:55:03", "ESG-HUB", 6)
        val hub = connect(peer)

        // The 16-byte seed is written first. The Thread parameter block below is expected to
        // decrypt with it.
        hub.writeDeviceBLEKeySeed()
        idle()
        assertEquals(listOf(BrowsedDeviceEvent.eBrowsedDeviceEventBLESeedWrited), events.map { it.first })
        assertEquals(16, peer.seed!!.size)

        val data = BLEEncryptData().apply {
            packetKey = "0123"; channel = "0b"; panId = "ab"; exPanId = ""; networkKey = "f"; networkName = "Net"
        }
        // The call returns success at once; the block itself goes out later.
        assertEquals(DKIoTBLEManagerDefine.BLEManagerRetCode.eBLEManagerRetCodeSuccess, hub.writeDeviceOpenThreadNetworkParameter(data))
        // the block goes out one second after the MTU answer, from an IO thread
        val deadline = System.currentTimeMillis() + 5000
        while (peer.threadParameters == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            idle()
        }

        // the device decrypts the 64 bytes with the seed it was given
        val expected = (byteArrayOf(0, 1, 2, 3, 0x0b, 0, 10, 11, 15) + "Net".toByteArray()).copyOf(64)
        assertArrayEquals(expected, peer.threadParameters)
        // Exactly one write goes to the Thread parameter characteristic, and it is 64 bytes long.
        assertTrue(peer.writes.single { it.first == DKIoTBLEManagerDefine.BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER }.second.size == 64)
    }
}

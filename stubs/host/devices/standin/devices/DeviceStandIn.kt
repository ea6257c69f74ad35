/*
 * Stand-in for one device of the home (an air conditioner, dehumidifier, heat exchanger, air-quality sensor or Modbus
 * hub with one or two Modbus air conditioners behind it): a host the app cannot reach here; test sources only.
 *
 * Powered on near the phone it advertises over Bluetooth LE ([BleDeviceStandIn]: its MAC, the access points in range,
 * a hub's LAN settings with the cable plugged in). Given the OTP of its registration, it claims its thing name from the
 * cloud API stand-in (CloudApiStandIn.claimOtp), connects to the broker stand-in as that thing ([ThingStandIn]), is
 * set online there, a hub reports its Modbus units (reportPeripherals), and it tells the phone it reached AWS.
 * What each type advertises, registers and starts in comes from stubs/host/devices/devices.json.
 */
package standin.devices

import android.bluetooth.BluetoothAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velrobex.www.cloud.CloudApiStandIn
import java.io.File

class DeviceStandIn(
    adapter: BluetoothAdapter,
    val type: String,
    val name: String,
    private val cloud: CloudApiStandIn,
    /** A hub's Modbus air conditioners (1 or 2). */
    units: Int = 2,
) : AutoCloseable {

    private val spec = types.getAsJsonObject(type) ?: error("no device type '$type': ${types.keySet()}")
    private val deviceType = spec.get("DeviceType").asInt

    /** Its MAC address, from its name: the same one powered on again is the same device. */
    val mac: String = (name.hashCode().toLong() and 0xFFFFFFFFL).let { h ->
        listOf(0xA0L, 0xB1L, h shr 24, h shr 16, h shr 8, h).joinToString(":") { "%02X".format(it and 0xFF) }
    }

    /** The Modbus units behind a hub, as it reports them to the cloud (without their state). */
    private val unitList = List(if (deviceType == HUB) units.coerceIn(1, 2) else 0) { i ->
        JsonObject().apply {
            addProperty("PeripheralName", "$name AC ${i + 1}")
            addProperty("SlaveID", i + 1)
        }
    }

    val ble = BleDeviceStandIn(adapter, mac, spec.get("Advertised").asString, deviceType,
        accessPoints.map { BleDeviceStandIn.AccessPoint(it.get("SSID").asString, it.get("RSSI").asInt, it.get("Security").asInt, it.get("Password").asString) },
        spec.getAsJsonArray("Ethernet")?.map { it.asInt.toByte() }?.toByteArray())

    /** The thing it became, once paired. */
    @Volatile var thing: ThingStandIn? = null
        private set

    init {
        ble.join = ::join
    }

    private fun join(otp: String): Boolean {
        val thingName = cloud.claimOtp(otp) ?: return false.also { println("  device $name: the cloud refused OTP $otp") }
        thing?.close()
        val status = spec.getAsJsonObject("Status").deepCopy()
        val peripherals = JsonArray()
        unitList.forEachIndexed { i, unit ->
            peripherals.add(spec.getAsJsonObject("Unit").deepCopy().apply {
                addProperty("PeripheralUID", "$thingName-${i + 1}")
                add("SlaveID", unit.get("SlaveID"))
            })
        }
        if (deviceType == HUB) status.add("Peripherals", peripherals)
        // its registration names the Wi-Fi network it joined
        val registration = spec.getAsJsonObject("Registration").deepCopy().apply { ble.joinedSsid?.let { addProperty("WiFiSSID", it) } }
        thing = ThingStandIn(thingName, registration.toString(), status.toString(), spec.get("Watts").asInt).apply {
            onHistoryEvent = { cloud.reportHistoryEvent(it) }
            // what a person near it would notice: each control it is sent (a find-me beeps, a power change clicks)
            onRequest = { topic, payload -> if (topic.endsWith("/control/request")) println("  device $name: control $payload") }
            connect()
        }
        cloud.setOnline(thingName, true)
        if (deviceType == HUB) cloud.reportPeripherals(thingName, JsonArray().apply {
            peripherals.forEachIndexed { i, p ->
                add(unitList[i].deepCopy().apply {
                    listOf("PeripheralUID", "PeripheralType", "ModbusTableID").forEach { add(it, p.asJsonObject.get(it)) }
                })
            }
        })
        println("  device $name: paired as $thingName, connected to AWS IoT")
        return true
    }

    override fun close() {
        thing?.let {
            cloud.setOnline(it.thingName, false)
            it.close()
        }
    }

    companion object {
        const val HUB = 6
        private val seed: JsonObject by lazy {
            JsonParser.parseString(File(System.getProperty("devices.seed") ?: "stubs/host/devices/devices.json").readText()).asJsonObject
        }
        val types: JsonObject get() = seed.getAsJsonObject("Types")
        val accessPoints: List<JsonObject> get() = seed.getAsJsonArray("AccessPoints").map { it.asJsonObject }
    }
}

package com.elbelio.TaiSEIA.iotcore.host

import android.bluetooth.BluetoothManager
import com.velrobex.www.cloud.CloudApiStandIn
import org.robolectric.RuntimeEnvironment
import standin.devices.DeviceStandIn

/**
 * The `device TYPE NAME [UNITS]` step: a device stand-in (stubs/host/devices) powered on near the phone, advertising
 * over Bluetooth LE until the app pairs it. TYPE: aircon, dehumidifier, heatexchanger, aqi, modbushub (UNITS: its
 * Modbus air conditioners, 1 or 2, default 2). Prints its MAC and the access points in its range with their passwords.
 */
class HostDevices : AutoCloseable {
    private val devices = ArrayList<DeviceStandIn>()

    fun powerOn(args: String, cloud: CloudApiStandIn) {
        val words = args.trim().split(Regex("\\s+"))
        require(words.size >= 2) { "device TYPE NAME [UNITS]" }
        val units = words.last().toIntOrNull()?.takeIf { words.size > 2 && words[0] == "modbushub" }
        val name = words.subList(1, if (units != null) words.size - 1 else words.size).joinToString(" ")
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
        val device = DeviceStandIn(adapter, words[0], name, cloud, units ?: 2)
        device.ble.advertise()
        devices += device
        println("  device ${device.type} '$name' (MAC ${device.mac}) advertises; Wi-Fi in range: " +
            device.ble.accessPoints.joinToString { "'${it.ssid}' (password '${it.password}')" } +
            (device.ble.lan?.let { "; Ethernet cable plugged in" } ?: ""))
    }

    override fun close() = devices.forEach { it.close() }
}

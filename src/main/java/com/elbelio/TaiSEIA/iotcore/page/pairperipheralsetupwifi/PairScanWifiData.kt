/*
 * Bundles a scanned access point with its SSID, a password string and two image ids; as a data
 * class, it compares by all five values.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupwifi

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTScannedAccessPoint

data class PairScanWifiData(
    val ssid: String,
    val password: String,
    val strongImageId: Int,
    val lockImageId: Int,
    val scannedAccessPoint: DKIoTScannedAccessPoint
)

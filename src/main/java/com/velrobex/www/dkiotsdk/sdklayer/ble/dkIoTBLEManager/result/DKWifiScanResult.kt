package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTScannedAccessPoint

/**
 * 用來儲存 WiFi Scan 的結果
 */
class DKWifiScanResult {
    /**
     * 現在的 Scan WiFi 狀態
     */
    var status: BLEScanWifiStatus? = null

    /**
     * 存放裝置 Scan 到 Wifi 的 List
     */
    var wifiAPList: MutableList<DKIoTScannedAccessPoint> = arrayListOf()
}

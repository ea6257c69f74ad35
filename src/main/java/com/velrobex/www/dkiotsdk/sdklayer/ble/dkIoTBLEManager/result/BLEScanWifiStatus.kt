package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result

/**
 * WiFi Scan 狀態, Processing 表示裝置正在 Scan WiFi, Done 表示裝置 Scan 完畢.
 */
enum class BLEScanWifiStatus {
    Processing,
    Done
}

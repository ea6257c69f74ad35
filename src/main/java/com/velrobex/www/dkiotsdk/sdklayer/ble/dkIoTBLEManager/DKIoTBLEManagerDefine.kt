/*
 * Holds the constants and enums shared by the BLE pairing layer. These are the GATT service and
 * characteristic UUID strings for hubs and end devices, the numeric pairing-state codes, a byte
 * mask, a size limit, hub identification text, and enums for return codes and events. Only
 * constants and enums are declared, so no state is kept here.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager

class DKIoTBLEManagerDefine {
    /**
     * The constants sit in a companion object, so callers reach them as DKIoTBLEManagerDefine.NAME
     * without an instance, and const val lets them be used in when branches.
     */
    companion object {
        //service
        const val BLE_SERVICE_UUID ="0D27FA90-F0D4-469D-AFD3-605A6EBBDB13"

        //characteristic
        const val BLE_CHARACTER_DEVICE_OPENTHREAD_NETWORK_PARAMETER ="0D27FB99-F0D4-469D-AFD3-605A6EBBDB13"
        /**
         * The hub characteristics share every group of the service UUID except the first, which
         * counts down from FB99 to FB90.
         */
        const val BLE_CHARACTER_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID ="0D27FB98-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_Ethernet_Configuration_UUID ="0D27FB97-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_OTP_UUID ="0D27FB96-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_WIFI_SCAN_RESULT_WRITE_UUID ="0D27FB95-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_WIFI_SCAN_RESULT_READ_UUID ="0D27FB94-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_DEVICE_STATE_READ_WRITE_UUID ="0D27FB93-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_DEVICE_MAC_ADDRESS_READ_UUID ="0D27FB92-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_DATA_TRANSFER_DATA_OUT_CHAR_UUID ="0D27FB91-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_DATA_TRANSFER_DATA_IN_CHAR_UUID ="0D27FB90-F0D4-469D-AFD3-605A6EBBDB13"
        const val BLE_CHARACTER_END_DEVICE_SERVICE ="12340000-1234-5678-1234-56789abcdef0"
        const val BLE_CHARACTER_END_DEVICE_OPENTHREAD_NETWORK_PARAMETER ="12340002-1234-5678-1234-56789abcdef0"
        const val BLE_CHARACTER_END_DEVICE_BLE_KEY_SEED_READ_WRITE_UUID ="12340001-1234-5678-1234-56789abcdef0"
        const val BLE_CHARACTER_END_DEVICE_EUI64_READ_UUID ="1234000A-1234-5678-1234-56789abcdef0"

        //for notification
        const val BLE_CHARACTER_NOTIFICATION_DESCRIPTOR ="00002902-0000-1000-8000-00805f9b34fb"

        //device state diction
        const val BLE_PAIRING_MANAGER_STATE_UNINIT = 0
        /**
         * The codes run from 0 to 15 without gaps, and those named ERROR take 11 to 15 after CLOSE
         * at 10, so a range check can separate them.
         */
        const val BLE_PAIRING_MANAGER_STATE_INIT = 1
        const val BLE_PAIRING_MANAGER_STATE_CONNECTED = 2
        const val BLE_PAIRING_MANAGER_STATE_DISCONNECT = 3
        const val BLE_PAIRING_MANAGER_STATE_WIFI_SCANNING = 4
        const val BLE_PAIRING_MANAGER_STATE_WIFI_SCAN_DONE = 5
        const val BLE_PAIRING_MANAGER_STATE_WIFI_CREDENTIAL_RECEIVED = 6
        const val BLE_PAIRING_MANAGER_STATE_WIFI_CONNECTED = 7
        const val BLE_PAIRING_MANAGER_STATE_AWS_CONNECTING = 8
        const val BLE_PAIRING_MANAGER_STATE_AWS_CONNECTED = 9
        const val BLE_PAIRING_MANAGER_STATE_CLOSE = 10
        const val BLE_PAIRING_MANAGER_STATE_ERROR_SCAN = 11
        const val BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CREDENTIAL_FAIL = 12
        const val BLE_PAIRING_MANAGER_STATE_ERROR_WIFI_CONNECT_FAIL = 13
        const val BLE_PAIRING_MANAGER_STATE_ERROR_AWS_FAIL = 14
        const val BLE_PAIRING_MANAGER_STATE_ERROR_API_SERVER_FAIL = 15

        /**
         * 0x80 is outside Kotlin's signed Byte range, so toByte() wraps it to -128, and ANDing a
         * byte with it keeps only the top bit.
         */
        const val TWO_BYTES_MSB_MASK = 0x80.toByte()

        const val MaxEndDeviceNetworkParameterByte = 64

        //Hub
        const val DK_IOT_BLE_COMPANY_ID_VELROBEX_LOW_BYTE = "0xD3"
        /**
         * Like the line above, these hub values are hex text rather than numbers, so they only
         * match text formatted the same way, such as "0xD3" with the 0x prefix and uppercase
         * digits.
         */
        const val DK_IOT_BLE_COMPANY_ID_VELROBEX_HIGHT_BYTE = "0xD2"
        const val DK_IOT_BLE_CONFIG_DEVICE_PLATFORM_INVALID = "0x20"

        //End-Device
        const val DK_IOT_BLE_COMPANY_ID_VELROBEX_END_DEVICE_Header = 0xD1D0
    }


    /**
     * The entries carry no explicit values, so only their names and declaration order (ordinals 0
     * to 4) tell them apart.
     */
    enum class BLEManagerRetCode {
        eBLEManagerRetCodeSuccess,
        eBLEManagerRetCodeFailed,
        eBLEManagerRetCodePeripheralNotFound,
        eBLEManagerRetCodePeripheralNotConnected,
        eBLEManagerRetCodeInvalidParameter,
    }

    enum class BLEManagerPeripheralEvent {
        eBLEManagerPeripheralEventUnknown,
        eBLEManagerPeripheralEventConnected,
        eBLEManagerPeripheralEventDisconnected,
        eBLEManagerPeripheralEventReadMACAddressReport,
        eBLEManagerPeripheralEventReadStateReport,
        eBLEManagerPeripheralEventWriteStateReport,
        eBLEManagerPeripheralEventScannedAPListReport,
        eBLEManagerPeripheralEventWriteWiFiCredentialComplete,
        eBLEManagerPeripheralEventWriteOTPTokenComplete,
    }

    /**
     * Seventeen entries with no explicit values and Unknown at ordinal 0; inserting an entry
     * anywhere but the end shifts the ordinals of every entry after it.
     */
    enum class BrowsedDeviceEvent {
        eBrowsedDeviceEventUnknown,
        eBrowsedDeviceEventConnected,
        eBrowsedDeviceEventDisconnected,
        eBrowsedDeviceEventReadMACAddressReport,
        eBrowsedDeviceEventLanIPAddressReport,
        eBrowsedDeviceEventScannedAccessPointsReportProgress,
        eBrowsedDeviceEventScannedAccessPointsReportDone,
        eBrowsedDeviceEventScannedAccessPointsFailed,
        eBrowsedDeviceEventWriteAccessPointCredentialSuccess,
        eBrowsedDeviceEventWriteAccessPointCredentialFailed,
        eBrowsedDeviceEventConnectAccessPointFailed,
        eBrowsedDeviceEventConnectAWSSuccess,
        eBrowsedDeviceEventConnectAWSFailed,
        eBrowsedDeviceEventConnectAPIServerError,
        eBrowsedDeviceEventBLESeedWrited,
        eBrowsedDeviceEventEndDeviceGetEUI64UUID,
        eBrowsedDeviceEventActionTimeOut,
    }
}

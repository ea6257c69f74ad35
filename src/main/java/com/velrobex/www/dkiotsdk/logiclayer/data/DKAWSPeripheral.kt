/*
 * Holds mutable state for one peripheral: an optional info record, registration and status
 * payloads, firmware, Wi-Fi and control fields, and timestamps. Online state depends on both the
 * info flag and the presence of the registration and status payloads.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKAWSPeripheral(
        var info: DKPeripheralInfo? = null,
        var sorting: Int = 0,
        var lastUpdateTimeInSec: Long = 0,
        var lastCheckStatusTimeInSec: Long = 0,
        var isRegistrationResponse: Boolean = false,
        var isStatusResponse: Boolean = false,
        var isRequestStatus: Boolean = false,
        var registration: Any? = null,
        var status: Any? = null,
        var isOTA: Boolean = false,
        var firmwareVersion: String? = null,
        var firmwareCode: Int? = null,
        var wiFiSSID: String = "",
        var macAddress: String = "",
        var isControlling: Boolean = false) {

    /**
     * Needs all three conditions: an online info with a null status still gives false.
     */
    fun isOnline(): Boolean {
        return  info?.online == true && registration != null && status != null
    }

    /**
     * Writes only to info, so it does nothing when info is null, and setting true leaves isOnline
     * false until registration and status are set.
     */
    fun setOnline(isOnline: Boolean) {
        info?.online = isOnline
    }
}

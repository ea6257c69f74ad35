package com.velrobex.www.dkiotsdk.sdklayer.adapter

import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository

/**
 * SDK data adapter
 * Adapts data layer calls to logical layer calls.
 *
 */
internal object SDKDataAdapter : IMDNSControlToDeviceData {

    /**
     * Update device function ack from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     * @param isSuccess control result for mDNS
     */
    override fun updateDeviceFromMDNSAfterControl(thingName: String, responseStr: String, isSuccess: Boolean) {
        // Pure pass-through: the thing name, raw response and success flag reach
        // DeviceControlRepository unchanged, with no parsing or filtering here.
        DeviceControlRepository.updateDeviceFromMDNSAfterControl(thingName, responseStr, isSuccess)
    }
}

package com.velrobex.www.dkiotsdk.sdklayer.adapter

/**
 * Receives the outcome of a control command sent over mDNS.
 */
interface IMDNSControlToDeviceData {

    /**
     * Update device function ack from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     * @param isSuccess control result for mDNS
     */
    fun updateDeviceFromMDNSAfterControl(thingName: String, responseStr: String, isSuccess: Boolean)
}

package com.velrobex.www.dkiotsdk.sdklayer.adapter

import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response.MDNSGetAllPeripheralResponse

/**
 * Peripheral data arrives here already parsed into MDNSGetAllPeripheralResponse, while the custom
 * device name comes as a plain string.
 */
interface IMDNSToDeviceWithPeripheralRepository {

    /**
     * Add peripheral data from mDNS
     *
     * @param thingName string name of the thing
     * @param data mDNS response model
     */
    fun updateDeviceWithPeripheralFromMDNS(thingName: String, data: MDNSGetAllPeripheralResponse)

    /**
     * Update device custom name
     *
     * @param thingName string name of the thing
     * @param customDeviceName customDeviceName
     */
    fun updateDeviceCustomNameFromMDNS(thingName: String, customDeviceName: String)
}

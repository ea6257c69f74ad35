package com.velrobex.www.dkiotsdk.sdklayer.adapter

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType

/**
 * Lets an mDNS response be handled as the MQTT message of the given responseType.
 */
interface IMDNSToMQTTByType {

    /**
     * Update mqtt data from response type
     *
     * @param thingName string name of the thing
     * @param responseType response type
     * @param response mDNS response string
     */
    fun updateMQTTByTypeFromMDNS(thingName: String, responseType: MQTTResponseType, response: String)
}

/*
 * Holds one MQTT reply: an mDNS flag, response type, thing and shadow names, raw text and data,
 * each defaulting to false or null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType

data class DKMQTTResponseData(
    var isFromMDNS: Boolean = false,
    var responseType: MQTTResponseType? = null,
    var thingName: String? = null,
    var shadowName: String? = null,
    var response: String? = null,
    var data: Any? = null
)

/*
 * Pairs a response type with a topic string, and is the element type of
 * MQTTTopic.dataChangeTopicList.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType

data class MQTTTopicData(val responseType: MQTTResponseType, val topic: String) {
}

/*
 * Holds error codes, and NonError, equal to 0, is the only one defined.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data

object MQTTErrorDefine {

    public const val NonError: Int = 0
}

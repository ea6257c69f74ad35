/*
 * Mutable holder for an added user's profile; each field defaults to empty or false.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.user

data class MQTTSubUserAddData(var email: String = "", var firstName: String = "", var isHost: Boolean = false,
                              var lastName: String = "", var userId: String = "", var identityProvider: String = "")

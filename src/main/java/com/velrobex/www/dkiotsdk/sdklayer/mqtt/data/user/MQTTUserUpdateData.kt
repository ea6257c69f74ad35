/*
 * Mutable holder for an updated user's profile, defaulting to empty strings and false.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.user

data class MQTTUserUpdateData(var email: String = "", var firstName: String = "", var isHost: Boolean = false,
                              var lastName: String = "", var userId: String = "")

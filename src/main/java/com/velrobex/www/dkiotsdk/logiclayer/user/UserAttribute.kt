/*
 * Pairs two custom user-attribute keys with a string value of "1" defined for each.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

object UserAttribute {
    const val AttInitialUser :String         = "custom:initialized_user"
    const val UserInitialized = "1"
    const val EnableQAMode : String = "custom:enable_engineer_mode"
    const val UserEnableEngineerMode = "1"

}

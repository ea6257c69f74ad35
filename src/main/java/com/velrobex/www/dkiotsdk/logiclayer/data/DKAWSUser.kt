/*
 * Holds a user's profile. Its strings default to empty and its flags to false, but each field
 * still accepts null.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKAWSUser (
    var userId : String? = "",
    var email : String? = "",
    var isHost : Boolean? = false,
    var isQAMode : Boolean? = false,
    var firstName : String? = "",
    var lastName : String? = "",
    var identityProvider : String?= ""
)

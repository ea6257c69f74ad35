/*
 * Holds three login URLs, each nullable and defaulting to an empty string.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKAlexaLoginUrl (
    var appLoginUrl : String? = "",
    var webLoginUrl : String?= "",
    var cognitoLoginUrl : String?= ""
)

package com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.alexa

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * This interface define API about alexa
 */
interface IAlexaBehavior {
    /**
     * Get alexa login url
     *
     * @param callback : http callback
     */
    fun getLoginUrl(callback: DKAWSListener<DKResult>)

    /**
     * Bind Alexa account
     *
     * @param amazonAuthorizationCode : get it from amazon authorization code
     * @param cognitoAuthorizationCode : get it from cognito authorization code
     */
    fun bindAlexa(
        amazonAuthorizationCode: String,
        cognitoAuthorizationCode: String,
        callback: DKAWSListener<DKResult>
    )

    /**
     * Unbind Alexa account
     *
     * @param amazonAuthorizationCode : get it from amazon authorization code
     */
    fun unbindAlexa(amazonAuthorizationCode: String, callback: DKAWSListener<DKResult>)
}

/*
 * Declares the Alexa account-linking operations, each reporting asynchronously through a
 * DKAWSListener of DKResult instead of a return value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.alexa

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IAlexa {
    fun getLoginUrl(callback: DKAWSListener<DKResult>)
    fun bindAlexa(amazonAuthorizationCode: String, cognitoAuthorizationCode: String, callback: DKAWSListener<DKResult>)
    fun unbindAlexa(amazonAuthorizationCode: String, callback: DKAWSListener<DKResult>)
}

/*
 * Wraps the Alexa login-URL, bind and unbind HTTP calls of HTTPManager so each one runs in its own
 * coroutine on Dispatchers.IO and reports to a DKAWSListener. The object holds no state, so the
 * calls are independent and can be made in any order. The listener is invoked on that IO thread,
 * not on the caller's.
 */
package com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.alexa

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAlexaLoginUrlResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class handle http requests about alexa
 */
object AlexaManager : IAlexaBehavior {
    override fun getLoginUrl(callback: DKAWSListener<DKResult>) {
        // A new scope is made for each call and is not kept, so the launched request cannot be
        // cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getAlexaLoginUrl()
            if (response.isSuccess) {
                val dkResult = DKResult()
                // Only this method fills data: the response body is parsed with Gson into
                // GetAlexaLoginUrlResponse.
                dkResult.data = Gson().fromJson(response.data, GetAlexaLoginUrlResponse::class.java)
                callback.onSuccess(dkResult)
            } else {
                // Failure passes an empty DKResult, which carries no detail from the response.
                callback.onFailed(DKResult())
            }
        }
    }

    override fun bindAlexa(
        amazonAuthorizationCode: String,
        cognitoAuthorizationCode: String,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.bindAlexaLoginUrl(amazonAuthorizationCode, cognitoAuthorizationCode)
            if (response.isSuccess) {
                callback.onSuccess(DKResult())
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun unbindAlexa(amazonAuthorizationCode: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.unbindAlexaLoginUrl(amazonAuthorizationCode)
            if (response.isSuccess) {
                callback.onSuccess(DKResult())
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

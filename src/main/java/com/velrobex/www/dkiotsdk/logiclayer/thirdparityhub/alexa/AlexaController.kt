/*
 * Wraps the Alexa calls of DKIoTClient.getAlexa() behind IAlexa and turns each lower-layer
 * listener result into what the caller's listener receives. Each method passes its arguments
 * straight through with an anonymous DKAWSListener. Progress and list-end events stop at the
 * listener defaults and are not forwarded. On success, getLoginUrl copies three URLs into a new
 * DKAlexaLoginUrl, while bind and unbind report an empty DKResult. Failures are forwarded
 * unchanged, and the object keeps no state between calls.
 */
package com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.alexa

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAlexaLoginUrl
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAlexaLoginUrlResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object AlexaController : IAlexa {

    override fun getLoginUrl(callback: DKAWSListener<DKResult>) {

        DKIoTClient.getAlexa().getLoginUrl(object : DKAWSListener<DKResult> {
            // This and onProgress only call the interface defaults, so the caller's callback never
            // sees these events.
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                val loginUrl = DKResult()
                val alexaUrl = DKAlexaLoginUrl()
                // Relies on the lower layer putting a GetAlexaLoginUrlResponse in data; any other
                // value makes the cast throw here.
                val body: GetAlexaLoginUrlResponse = result.data as GetAlexaLoginUrlResponse

                // When results is null, all three URLs stay null and onSuccess still fires.
                alexaUrl.webLoginUrl = body.results?.webLoginUrl
                alexaUrl.appLoginUrl = body.results?.appLoginUrl
                alexaUrl.cognitoLoginUrl = body.results?.cognitoLoginUrl

                loginUrl.data = alexaUrl
                // Only data is set on the new result; nothing else from the incoming result is
                // carried over.
                callback.onSuccess(loginUrl)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                // The caller receives the lower layer's failure result as is.
                callback.onFailed(result)
            }
        })
    }

    override fun bindAlexa(amazonAuthorizationCode: String, cognitoAuthorizationCode: String, callback: DKAWSListener<DKResult>) {
        DKIoTClient.getAlexa().bindAlexa(amazonAuthorizationCode, cognitoAuthorizationCode, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                // Success carries no payload: the server's result is dropped and an empty DKResult
                // sent instead.
                val dkResult = DKResult()

                callback.onSuccess(dkResult)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    override fun unbindAlexa(amazonAuthorizationCode: String, callback: DKAWSListener<DKResult>) {
        DKIoTClient.getAlexa().unbindAlexa(amazonAuthorizationCode, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                val dkResult = DKResult()

                callback.onSuccess(dkResult)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }



}

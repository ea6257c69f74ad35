/*
 * Implements IGoogleHome by forwarding the unbind request to DKIoTClient.getGoogleHome() and
 * translating its listener events. Only success and failure reach the caller. Progress and
 * list-end events stop at the listener defaults.
 */
package com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.googlehome

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object GoogleHomeController : IGoogleHome {

    override fun unbindGoogleHome(callback: DKAWSListener<DKResult>) {
        DKIoTClient.getGoogleHome().unbind(object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)

                // Success is reported as a new empty DKResult, not the lower layer's result.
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

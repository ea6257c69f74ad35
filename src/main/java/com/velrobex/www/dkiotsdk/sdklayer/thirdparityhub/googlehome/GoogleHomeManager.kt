/*
 * Sends the Google Home unbind request through HTTPManager in a fresh coroutine on Dispatchers.IO.
 * It reports only success or failure to the listener, on that IO thread, with an empty DKResult
 * either way.
 */
package com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.googlehome

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class handle http requests about google home
 */
object GoogleHomeManager : IGoogleHomeBehavior {
    override fun unbind(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.unbindGoogleHome()
            if (response.isSuccess) {
                // No response data is copied into the result.
                val dkResult = DKResult()
                callback.onSuccess(dkResult)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

/*
 * Fetches the OTA list via HTTPManager on an IO coroutine and reports the outcome through the
 * listener. Each call makes its own scope that nothing holds on to, so it cannot be cancelled, and
 * the callbacks run off the main thread.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ota

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllOTAResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OTAManager : IOTABehavior {
    override fun getAllOTA(listener: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getAllOTA()
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, GetAllOTAResponse::class.java)
                listener.onSuccess(result)
            } else {
                // On failure the listener gets a default DKResult with no error details.
                listener.onFailed(DKResult())
            }
        }
    }
}

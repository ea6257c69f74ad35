/*
 * Fetches the billboard list for a message type on a background IO coroutine. On success the HTTP
 * response body is parsed with Gson into GetBillboardsResponse and passed to the listener inside a
 * DKResult; on failure an empty DKResult is sent.
 */
package com.velrobex.www.dkiotsdk.sdklayer.billboard

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetBillboardsResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BillboardManager: IBillboardBehavior {
    override fun getBillboardList(type: MessageType, callback: DKAWSListener<DKResult>) {
        // Each call starts a new scope on the IO dispatcher, so either callback runs on an IO
        // worker thread, not on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getBillboardList(type)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, GetBillboardsResponse::class.java)
                callback.onSuccess(result)
            } else {
                // A failure carries an empty DKResult, so none of the HTTP response is passed on
                // to the listener.
                callback.onFailed(DKResult())
            }
        }
    }
}

/*
 * Fetches history events over HTTP on a background coroutine and passes the parsed
 * GetHistoryEventByUserWithQuantityResponse to the callback inside a DKResult. The two methods
 * differ only in whether a next token is handed to HTTPManager.
 */
package com.velrobex.www.dkiotsdk.sdklayer.history

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object HistoryManager : IHistoryEventBehavior {
    override fun getHistoryEvents(callback: DKAWSListener<DKResult>) {
        // A fresh scope on Dispatchers.IO for each call keeps the request off the caller's thread.
        // The Job is not kept, so nothing here can cancel it. The callback runs on an IO thread,
        // not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getHistoryEvents()
            if (response.isSuccess) {
                val result = DKResult()
                result.data =
                    Gson().fromJson(response.data, GetHistoryEventByUserWithQuantityResponse::class.java)
                callback.onSuccess(result)
            } else {
                // On failure the listener gets an empty DKResult carrying nothing from the HTTP
                // response.
                callback.onFailed(DKResult())
            }
        }
    }

    override fun getHistoryEventsWithNextToken(
        nextToken: GetHistoryEventByUserWithQuantityResponse.Results.NextToken?,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getHistoryEvents(nextToken)
            if (response.isSuccess) {
                val result = DKResult()
                result.data =
                    Gson().fromJson(response.data, GetHistoryEventByUserWithQuantityResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

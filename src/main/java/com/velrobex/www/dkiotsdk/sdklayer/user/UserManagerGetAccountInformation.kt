/*
 * Fetches account information over HTTP and fills one DKResult with either the parsed
 * GetAccountInformationResponse or the error code and message, then delivers it to the listener on
 * the main dispatcher.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun getAccountInformationJob(callback:DKAWSListener<DKResult>)
{
    val response = HTTPManager.getAccountInformation()
    val result = DKResult()

    if (response.isSuccess) {
        result.data = Gson().fromJson(response.data, GetAccountInformationResponse::class.java)
        // The callback is launched in a new main-dispatcher scope, so this function returns
        // without waiting for the listener to run.
        CoroutineScope(Dispatchers.Main).launch {
            callback.onSuccess(result)
        }
    } else {
        result.errorMsg = response.errorMessage
        result.errorCode = response.errorCode
        CoroutineScope(Dispatchers.Main).launch {
            callback.onFailed(result)
        }
    }
}

/*
 * Runs automation create, update, list and delete by calling HTTPManager inside a new IO coroutine
 * and reporting through a DKAWSListener. Create, update and delete first reject a null request at
 * once, calling onFailed with an empty DKResult on the caller's thread. Otherwise the callback
 * runs later, from the coroutine. On success, create and list return data parsed by Gson, delete
 * returns the raw data, and update returns nothing. Every failure passes an empty DKResult.
 */
package com.velrobex.www.dkiotsdk.sdklayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllAutomation
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AutomationManager : IAutomationBehavior {

    override fun createAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        // The CoroutineScope is created per call and not stored, so nothing here can cancel the
        // request once it has started.
        CoroutineScope(Dispatchers.IO).launch {
            HTTPManager.createAutomation(automationRequestData).let {
                if (it.isSuccess) {
                    DKResult().apply {
                        // it.data is parsed by Gson into AddAutomationResponse before onSuccess,
                        // so the listener receives a typed object rather than the raw string.
                        data = Gson().fromJson(it.data, AddAutomationResponse::class.java)
                    }.apply {
                        callback.onSuccess(this)
                    }
                } else {
                    callback.onFailed(DKResult())
                }
            }
        }
    }

    override fun updateAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            HTTPManager.updateAutomation(automationRequestData).let {
                if (it.isSuccess) {
                    // Update leaves data unset, so a success only signals that the HTTP call
                    // succeeded.
                    DKResult().apply {
                    }.apply {
                        callback.onSuccess(this)
                    }
                } else {
                    callback.onFailed(DKResult())
                }
            }
        }
    }

    override fun listAutomation(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            HTTPManager.listAutomation().let {
                if (it.isSuccess) {
                    DKResult().apply {
                        data = Gson().fromJson(it.data, GetAllAutomation::class.java)
                    }.apply {
                        callback.onSuccess(this)
                    }
                } else {
                    callback.onFailed(DKResult())
                }
            }
        }
    }

    override fun deleteAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            HTTPManager.deleteAutomation(automationRequestData).let {
                if (it.isSuccess) {
                    DKResult().apply {
                        // Delete passes the response data through unparsed.
                        data = it.data
                    }.apply {
                        callback.onSuccess(this)
                    }
                } else {
                    callback.onFailed(DKResult())
                }
            }
        }
    }
}

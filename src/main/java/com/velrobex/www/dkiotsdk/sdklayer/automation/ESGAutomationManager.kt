/*
 * Runs ESG automation create, update, list, delete and get-all requests through HTTPManager and
 * reports each outcome to a DKAWSListener. Every method except listAutomation first rejects a null
 * request body by calling onFailed on the caller's thread. Otherwise it launches a coroutine on
 * Dispatchers.IO and calls the matching HTTPManager function there. When the response reports
 * isSuccess, the method parses response.data with Gson into its own response class and passes it
 * as DKResult.data through onSuccess. The object holds no fields, so each call is independent and
 * several may run at once.
 */
package com.velrobex.www.dkiotsdk.sdklayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.CreateESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.DeleteESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.GetAllESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.ListESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.UpdateESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object ESGAutomationManager : IAutomationBehavior, IESGAutomationBehavior {

    /*******************************************************************
     *  [IAutomationBehavior] create ESG automation
     *
     *  param:
     *       @automationRequestData
     *              request body; the call fails when it is null
     *
     *       @callback
     *              DKResult callback :
     *                 [CreateESGAutomationResponse]
     *
     *******************************************************************/
    override fun createAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        // A null body never reaches HTTPManager: the failure is reported before any coroutine
        // starts, so this onFailed runs synchronously on the calling thread and the method returns
        // at once.
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        // A new scope is built for each call and not kept, so nothing here can cancel the request.
        // The callbacks below run on an IO dispatcher thread, not the main thread, so a UI caller
        // must switch threads itself.
        CoroutineScope(Dispatchers.IO).launch {
            var response = HTTPManager.createESGAutomation(automationRequestData)
            // Only isSuccess decides the branch, and response.data is not checked before parsing.
            // An exception thrown by Gson is not caught here, and in that case neither callback is
            // called.
            if (response.isSuccess) {
                // extract json response
                val result = Gson().fromJson(response.data, CreateESGAutomationResponse::class.java)
                // A listener reading DKResult.data gets the parsed CreateESGAutomationResponse, so
                // it has to know which method it was passed to.
                callback.onSuccess(DKResult().apply { data = result })
            } else {
                // The failure carries no detail from the response, so a listener cannot tell a
                // rejected request from a null body.
                callback.onFailed(DKResult())
            }
        }
    }

    /*******************************************************************
     *  [IAutomationBehavior] update ESG automation
     *
     *  param:
     *       @automationRequestData
     *              request body; the call fails when it is null
     *
     *       @callback
     *              DKResult callback :
     *                 [UpdateESGAutomationResponse]
     *
     *******************************************************************/
    override fun updateAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        // This follows the same flow as createAutomation, but the body goes to
        // HTTPManager.updateESGAutomation and a success is parsed as UpdateESGAutomationResponse.
        CoroutineScope(Dispatchers.IO).launch {
            var response = HTTPManager.updateESGAutomation(automationRequestData)
            if (response.isSuccess) {
                // extract json response
                val result = Gson().fromJson(response.data, UpdateESGAutomationResponse::class.java)
                callback.onSuccess(DKResult().apply { data = result })
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /*******************************************************************
     *  [IAutomationBehavior] list ESG automation
     *
     *  param:
     *       @callback
     *              DKResult callback :
     *                 [ListESGAutomationResponse]
     *
     *******************************************************************/
    override fun listAutomation(callback: DKAWSListener<DKResult>) {
        // With no request body there is no null check, so this method always launches a request
        // and every outcome arrives asynchronously on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.listESGAutomation()
            if (response.isSuccess) {
                // extract json response
                val result = Gson().fromJson(response.data, ListESGAutomationResponse::class.java)
                callback.onSuccess(DKResult().apply { data = result })
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /*******************************************************************
     *  [IAutomationBehavior] delete ESG automation
     *
     *  param:
     *       @automationRequestData
     *              request body; the call fails when it is null
     *
     *       @callback
     *              DKResult callback :
     *                 [DeleteESGAutomationResponse]
     *
     *******************************************************************/
    override fun deleteAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        // Delete follows the create flow. The null check above runs first, so a missing body is
        // never sent.
        CoroutineScope(Dispatchers.IO).launch {
            var response = HTTPManager.deleteESGAutomation(automationRequestData)
            if (response.isSuccess) {
                // extract json response
                val result = Gson().fromJson(response.data, DeleteESGAutomationResponse::class.java)
                callback.onSuccess(DKResult().apply { data = result })
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /*******************************************************************
     *  [IESGAutomationBehavior] get all ESG automation
     *
     *  param:
     *       @automationRequestData
     *              request body; the call fails when it is null
     *
     *       @callback
     *              DKResult callback :
     *                 [GetAllESGAutomationResponse]
     *
     *******************************************************************/
    override fun getAllESGAutomation(
        automationRequestData: JSONObject?,
        callback: DKAWSListener<DKResult>
    ) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        // This still requires a non-null body, which is passed to HTTPManager.getAllESGAutomation;
        // a success is parsed as GetAllESGAutomationResponse.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getAllESGAutomation(automationRequestData)
            if (response.isSuccess) {
                // extract json response
                val result =
                    Gson().fromJson(response.data, GetAllESGAutomationResponse::class.java)
                callback.onSuccess(DKResult().apply { data = result })
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

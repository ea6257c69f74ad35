/*
 * Runs each schedule operation as a fire-and-forget coroutine on the IO dispatcher, calls
 * HTTPManager, and wraps the response in a DKResult sent to the listener. Callbacks therefore
 * arrive on a background thread, not the caller's. On success, reads carry a parsed payload, add
 * and update carry the "results" object as a JSON string, and delete carries nothing. Only add
 * copies the error message into a failed result.
 */
package com.velrobex.www.dkiotsdk.sdklayer.schedule

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllScheduleResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

object ScheduleManager : IScheduleBehavior {
    override fun getAllSchedule(callback: DKAWSListener<DKResult>) {
        // Each call gets a new scope that is not tied to any lifecycle, so nothing here cancels
        // the request once it starts.
        CoroutineScope(Dispatchers.IO).launch {
            val httpResponse = HTTPManager.getAllSchedule()
            if (httpResponse.isSuccess) {
                val dkResult = DKResult()
                // Gson maps the raw body into GetAllScheduleResponse, so data holds a typed object
                // here rather than the JSON strings the other methods store.
                dkResult.data = Gson().fromJson(httpResponse.data, GetAllScheduleResponse::class.java)
                callback.onSuccess(dkResult)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }


    override fun addSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val httpResponse = HTTPManager.addSchedule(scheduleRequest)
            if (httpResponse.isSuccess) {
                val dkResult = DKResult()
                try {
                    // If the body is not JSON or has no "results" object, the exception is
                    // swallowed and success is still reported with data left unset.
                    dkResult.data = JSONObject(httpResponse.data).getJSONObject("results").toString()
                } catch (e: JSONException) {
                }
                callback.onSuccess(dkResult)
            } else {
                val dkResult = DKResult()
                dkResult.errorMsg = httpResponse.errorMessage
                callback.onFailed(dkResult)
            }
        }
    }

    override fun updateSchedule(scheduleRequest: JSONObject, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val httpResponse = HTTPManager.updateSchedule(scheduleRequest)
            if (httpResponse.isSuccess) {
                val dkResult = DKResult()
                try {
                    dkResult.data = JSONObject(httpResponse.data).getJSONObject("results").toString()
                } catch (e: JSONException) {

                }
                callback.onSuccess(dkResult)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun deleteSchedule(thingName: String, scheduleId: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val httpResponse = HTTPManager.removeSchedule(thingName, scheduleId)
            if (httpResponse.isSuccess) {
                val dkResult = DKResult()
                callback.onSuccess(dkResult)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

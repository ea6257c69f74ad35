/*
 * Lists, creates, updates and deletes electricity groups by calling HTTPManager and reporting to
 * the caller's listener. Each method launches a new coroutine on Dispatchers.IO and awaits the
 * HTTP call there. On success, the response data is parsed with Gson into the matching response
 * type and stored in DKResult.data. On failure, onFailed receives an empty DKResult, so no error
 * detail reaches the caller. The object keeps no state between calls.
 */
package com.velrobex.www.dkiotsdk.sdklayer.electricitystatistic

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateElectricityGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllElectricityGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.UpdateElectricityGroupInfoResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ElectricityGroupManager : IElectricityGroupBehavior {
    override fun getAllElectricityGroup(callback: DKAWSListener<DKResult>) {
        // The scope is created for each call and not kept, and the listener runs on an IO
        // dispatcher thread, so listener code that must run on a particular thread has to switch
        // there itself.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.getAllElectricityGroup()
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, GetAllElectricityGroupResponse::class.java)
                callback.onSuccess(result)
            } else {
                // The result is new and empty, with nothing copied from the failed response.
                callback.onFailed(DKResult())
            }
        }
    }

    override fun createElectricityGroup(
        name: String,
        regionID: String,
        withThingNames: List<String>,
        callback: DKAWSListener<DKResult>
    ){
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.createElectricityGroup(
                name, regionID, withThingNames
            )
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, CreateElectricityGroupResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun updateElectricityGroupList(
        electricityList: List<DKAWSElectricityGroup>,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.updateElectricityGroupInfo(electricityList)
            if (response.isSuccess) {
                val result = DKResult()
                result.data = Gson().fromJson(response.data, UpdateElectricityGroupInfoResponse::class.java)
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    /**
     * Unlike the other methods, success yields a DKResult with no data set, because the response
     * body is never parsed.
     */
    override fun removeElectricityGroup(electricityGroupId: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = HTTPManager.removeElectricityGroupInfo(electricityGroupId)
            if (response.isSuccess) {
                val result = DKResult()
                callback.onSuccess(result)
            } else {
                callback.onFailed(DKResult())
            }
        }
    }
}

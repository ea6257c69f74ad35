/*
 * Turns the group HTTP calls into callback-style methods: each method starts a coroutine on the IO
 * dispatcher, waits there for the matching HTTPManager call, then reports to the listener. If the
 * HTTP call returns, the listener hears onSuccess or onFailed once. Only group creation and group
 * listing put parsed JSON into the result's data. Every other success, and every failure, passes
 * an empty DKResult. No state is shared between calls and nothing orders them, so two calls may
 * finish in either order.
 */
package com.velrobex.www.dkiotsdk.sdklayer.group

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllGroupResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * It has no fields, so each call depends only on its arguments and HTTPManager.
 */
object GroupManager : IGroupBehavior {

    override fun createGroup(name: String, regionID: String, sorting: String,
                             withThingNames: List<String>,
                             callback: DKAWSListener<DKResult>) {
        // A new scope per call ties the job to no caller lifecycle, and nothing here can cancel
        // it. The listener runs on an IO worker thread, so callers that update UI must switch
        // threads themselves.
        CoroutineScope(Dispatchers.IO).launch {

            val response = HTTPManager.createGroup(name, regionID, sorting, withThingNames)
            if (response.isSuccess){
                val result = DKResult().apply {
                    // Gson maps the raw response body onto CreateGroupResponse before the
                    // callback. The body's JSON keys must match that class's fields for them to be
                    // filled.
                    data = Gson().fromJson(response.data, CreateGroupResponse::class.java)
                }
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                // The failure result carries no error detail, so the listener cannot learn why the
                // request failed.
                callback.onFailed(result)
            }

        }
    }

    /**
     * The whole ID list goes out in one request, and success or failure covers the batch as a
     * whole.
     */
    override fun removeGroups(groupIDs: List<String>, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            val response = HTTPManager.removeGroup(groupIDs)
            if (response.isSuccess){
                val result = DKResult()
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

    /**
     * Sends the new name and thing names for the single group groupID together in one request.
     */
    override fun editGroups(groupID: String, name: String, withThingNames: List<String>,
                            callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            val response = HTTPManager.editGroup(groupID, name, withThingNames)
            if (response.isSuccess){
                val result = DKResult()
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

    /**
     * Sends the whole DKAWSGroup list in one request, unlike editGroups, which targets one ID.
     */
    override fun editGroupList(groupList: List<DKAWSGroup>, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            val response = HTTPManager.editGroupList(groupList)
            if (response.isSuccess){
                val result = DKResult()
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

    override fun addThingsToGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            // The thing names are added to groupID in one request and reported as one outcome.
            val response = HTTPManager.addDeviceToGroup(groupID, thingNames)
            if (response.isSuccess){
                val result = DKResult()
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

    override fun removeThingsFromGroup(groupID: String, thingNames: List<String>, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            // Mirrors addThingsToGroup but calls the removal endpoint, with the same
            // all-or-nothing reporting.
            val response = HTTPManager.removeDeviceFromGroup(groupID, thingNames)
            if (response.isSuccess){
                val result = DKResult()
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

    override fun getAllGroup(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {

            val response = HTTPManager.getAllGroup()
            if (response.isSuccess){
                val result = DKResult().apply {
                    // This parsed GetAllGroupResponse is the only group listing a listener
                    // receives. A failed fetch yields an empty result instead.
                    data = Gson().fromJson(response.data, GetAllGroupResponse::class.java)
                }
                callback.onSuccess(result)
            }else{
                val result = DKResult()
                callback.onFailed(result)
            }

        }
    }

}

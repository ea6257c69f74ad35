/*
 * Exposes the group endpoints as suspending Retrofit POSTs. They create, list, edit, update and
 * remove groups, and add devices to a group or remove them from it. Every method except
 * getAllGroup sends a typed request object that the converter serializes, and all of them return
 * the JSON reply wrapped in a Response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceToGroup
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.EditGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveDeviceFromGroup
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateGroupInfoRequestData
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKGroupAPI {

    @POST("CreateGroup")
    suspend fun createGroup(@HeaderMap header: HashMap<String, String>, @Body body: CreateGroupRequestData): Response<JsonObject>

    @POST("GetAllGroup")
    suspend fun getAllGroup(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    /**
     * Removing and adding members use distinct request classes, RemoveDeviceFromGroup and
     * AddDeviceToGroup, which have no RequestData suffix.
     */
    @POST("RemoveDeviceFromGroup")
    suspend fun removeDeviceFromGroup(@HeaderMap header: HashMap<String, String>,@Body body: RemoveDeviceFromGroup): Response<JsonObject>

    @POST("AddDeviceToGroup")
    suspend fun addDeviceToGroup(@HeaderMap header: HashMap<String, String>,@Body body: AddDeviceToGroup): Response<JsonObject>

    /**
     * EditGroupInfo and UpdateGroupInfo are separate paths with separate body types,
     * EditGroupRequestData and UpdateGroupInfoRequestData, so one cannot stand in for the other.
     */
    @POST("EditGroupInfo")
    suspend fun editGroupInfo(@HeaderMap header: HashMap<String, String>,@Body body: EditGroupRequestData): Response<JsonObject>

    @POST("RemoveGroup")
    suspend fun removeGroup(@HeaderMap header: HashMap<String, String>,@Body body: RemoveGroupRequestData): Response<JsonObject>

    @POST("UpdateGroupInfo")
    suspend fun updateGroupInfo(@HeaderMap header: HashMap<String, String>,@Body body: UpdateGroupInfoRequestData): Response<JsonObject>
}

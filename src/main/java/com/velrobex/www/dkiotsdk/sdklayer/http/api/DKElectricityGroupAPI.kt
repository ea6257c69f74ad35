/*
 * Declares the create, list, update and remove calls for electricity groups as suspending Retrofit
 * POSTs that return raw JSON. The update and remove request types come from the logic layer's
 * end-device data package, while the create type comes from the HTTP request package.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.RemoveElectricityGroupRequestData
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.UpdateElectricityGroupInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateElectricityGroupRequest
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Declared without internal, so unlike most interfaces here it is visible outside the module.
 */
interface DKElectricityGroupAPI {
    @POST("CreateElectricityGroup")
    suspend fun createElectricityGroup(@HeaderMap header: HashMap<String, String>, @Body body: CreateElectricityGroupRequest): Response<JsonObject>

    @POST("GetAllElectricityGroup")
    suspend fun getAllElectricityGroup(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("UpdateElectricityGroupInfo")
    suspend fun updateElectricityGroup(@HeaderMap header: HashMap<String, String>, @Body body: UpdateElectricityGroupInfoRequest): Response<JsonObject>

    @POST("RemoveElectricityGroup")
    suspend fun removeElectricityGroup(@HeaderMap header: HashMap<String, String>,@Body body: RemoveElectricityGroupRequestData): Response<JsonObject>
}

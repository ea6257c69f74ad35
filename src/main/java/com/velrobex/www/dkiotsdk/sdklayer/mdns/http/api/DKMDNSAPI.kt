/*
 * Declares the suspend Retrofit endpoints this SDK calls, each a POST whose relative path is
 * resolved against the base URL of the Retrofit instance that creates the interface. The first
 * three take a prebuilt RequestBody that is sent as is. The scene, room, peripheral and device
 * calls take typed request classes that the converter turns into JSON, and the two schedule writes
 * take raw maps. Every call returns Response<JsonObject>, so an HTTP error status arrives as a
 * response rather than an exception, and callers must check it before reading the body.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.api

import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddScceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateDeviceInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralGroupNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateRoomRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneRequest
import com.google.gson.JsonObject

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DKMDNSAPI {

    /**
     * A RequestBody skips the converter, so the caller picks the content type and encodes the
     * payload itself.
     */
    @POST("status")
    suspend fun requestStatus(@Body params: RequestBody?): Response<JsonObject>

    @POST("control")
    suspend fun control(@Body params: RequestBody?): Response<JsonObject>

    @POST("registration")
    suspend fun requestRegistration(@Body params: RequestBody?): Response<JsonObject>

    @POST("GetAllPeripheral")
    suspend fun getAllPeripheral(@Body params: MDNSGetRequest?): Response<JsonObject>

    @POST("GetDeviceInfo")
    suspend fun getDeviceInfo(@Body params: MDNSGetRequest?): Response<JsonObject>

    @POST("UpdateDeviceInfo")
    suspend fun updateDeviceInfo(@Body params: MDNSUpdateDeviceInfoRequest?): Response<JsonObject>

    @POST("UpdatePeripheral")
    suspend fun updatePeripheralRequest(@Body params: MDNSUpdatePeripheralRequest?): Response<JsonObject>

    @POST("UpdatePeripheralGroupName")
    suspend fun updatePeripheralGroupName(
        @Body params: MDNSUpdatePeripheralGroupNameRequest?
    ): Response<JsonObject>

    @POST("AddScene")
    suspend fun addScene(@Body params: MDNSAddSceneRequest?): Response<JsonObject>

    @POST("UpdateRoom")
    suspend fun updateRoom(@Body params: MDNSUpdateRoomRequest?): Response<JsonObject>

    @POST("UpdateScene")
    suspend fun updateScene(@Body params: MDNSUpdateSceneRequest?): Response<JsonObject>

    @POST("DeleteScene")
    suspend fun deleteScene(@Body params: MDNSDeleteSceneRequest?): Response<JsonObject>

    @POST("AddSceneGroup")
    suspend fun addSceneGroup(@Body params: MDNSAddScceneGroupRequest?): Response<JsonObject>

    @POST("UpdateSceneGroup")
    suspend fun updateSceneGroup(@Body params: MDNSUpdateSceneGroupRequest?): Response<JsonObject>

    @POST("DeleteSceneGroup")
    suspend fun deleteSceneGroup(@Body params: MDNSDeleteSceneGroupRequest?): Response<JsonObject>

    @POST("AddSchedule")
    suspend fun addSchedule(@Body requestBody: HashMap<String, Any>?): Response<JsonObject>

    @POST("GetAllSchedule")
    suspend fun getAllSchedule(@Body params: MDNSGetRequest?): Response<JsonObject>

    @POST("UpdateSchedule")
    suspend fun updateSchedule(@Body requestBody: HashMap<String, Any>?): Response<JsonObject>

    @POST("DeleteSchedule")
    suspend fun deleteSchedule(@Body params: MDNSDeleteScheduleRequest?): Response<JsonObject>

}

/*
 * Binds the device-management endpoints to suspending Retrofit calls. Each call takes the header
 * map, which Retrofit adds to the request entry by entry, and most also take a typed request
 * object that the converter turns into the POST body. Every method returns Response<JsonObject>,
 * so an HTTP error arrives as a Response with isSuccessful false rather than as an exception,
 * while a network failure is thrown from the suspend call.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddThingRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CopyDeviceRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveThingRequest
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceInfoRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceNotificationSettingRequest
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKDeviceAPI {
    @POST("AddDevice")
    suspend fun addDevice(@HeaderMap header: HashMap<String, String>,@Body requestBody: AddDeviceRequestData): Response<JsonObject>

    @POST("AddThing")
    suspend fun addThing(@HeaderMap header: HashMap<String, String>,@Body requestBody: AddThingRequestData): Response<JsonObject>

    /**
     * The method is named removeDevice but takes a RemoveThingRequest body, and it posts to the
     * RemoveDevice path.
     */
    @POST("RemoveDevice")
    suspend fun removeDevice(@HeaderMap header: HashMap<String, String>,@Body requestBody: RemoveThingRequest): Response<JsonObject>

    @POST("UpdateDeviceInfo")
    suspend fun updateDevice(@HeaderMap header: HashMap<String, String>,@Body requestBody: UpdateDeviceInfoRequestData): Response<JsonObject>

    /**
     * Sends headers only, with no body.
     */
    @POST("GetAllDevice")
    suspend fun getAllDevice(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("CopyDevice")
    suspend fun copyDevice(@HeaderMap header: HashMap<String, String>,@Body requestBody: CopyDeviceRequestData): Response<JsonObject>


    @POST("UpdateDeviceNotificationSetting")
    suspend fun updateDeviceNotificationSetting(@HeaderMap header: HashMap<String, String>,@Body requestBody: UpdateDeviceNotificationSettingRequest): Response<JsonObject>
}

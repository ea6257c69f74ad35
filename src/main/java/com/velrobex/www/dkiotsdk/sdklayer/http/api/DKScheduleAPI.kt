/*
 * Declares the Retrofit schedule endpoints as suspend POST calls returning the raw Response.
 * Adding and updating take a prebuilt OkHttp RequestBody that is sent as is, while removal posts a
 * typed object.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveScheduleRequestData
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKScheduleAPI {

    @POST("GetAllSchedule")
    suspend fun getAllSchedule(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    /**
     * The Kotlin name differs from the endpoint: removeSchedule posts to DeleteSchedule.
     */
    @POST("DeleteSchedule")
    suspend fun removeSchedule(@HeaderMap header: HashMap<String, String>,
                               @Body requestBody: RemoveScheduleRequestData): Response<JsonObject>

    @POST("UpdateSchedule")
    suspend fun updateSchedule(@HeaderMap header: HashMap<String, String>,
                               @Body requestBody: RequestBody): Response<JsonObject>

    @POST("AddSchedule")
    suspend fun addSchedule(@HeaderMap header: HashMap<String, String>,
                            @Body requestBody: RequestBody): Response<JsonObject>
}

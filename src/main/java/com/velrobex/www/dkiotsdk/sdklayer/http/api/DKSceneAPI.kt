/*
 * Declares the Retrofit endpoints for creating, changing, listing and deleting scenes and scene
 * groups. Each is a suspend POST that returns the raw Response with a JsonObject body. Typed
 * request objects pass through the converter, while deleting a single scene takes a prebuilt body.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DeleteSceneGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneGroupRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKSceneAPI {

    @POST("AddScene")
    suspend fun addScene(@HeaderMap header: HashMap<String, String>,
                         @Body body: AddSceneRequestData): Response<JsonObject>

    @POST("UpdateScene")
    suspend fun updateScene(@HeaderMap header: HashMap<String, String>,
                            @Body body: UpdateSceneRequest): Response<JsonObject>

    /**
     * The OkHttp RequestBody is sent unchanged, so the caller picks both its content and its media
     * type.
     */
    @POST("DeleteScene")
    suspend fun deleteScene(@HeaderMap header: HashMap<String, String>,
                            @Body body: RequestBody): Response<JsonObject>

    @POST("GetAllScene")
    suspend fun getAllScene(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("AddSceneGroup")
    suspend fun addSceneGroup(
            @HeaderMap header: HashMap<String, String>,
            @Body body: AddSceneGroupRequestData
    ): Response<JsonObject>

    @POST("UpdateSceneGroup")
    suspend fun updateSceneGroup(
            @HeaderMap header: HashMap<String, String>,
            @Body body: UpdateSceneGroupRequestData
    ): Response<JsonObject>

    @POST("DeleteSceneGroup")
    suspend fun deleteSceneGroup(
            @HeaderMap header: HashMap<String, String>,
            @Body body: DeleteSceneGroupRequestData
    ): Response<JsonObject>
}

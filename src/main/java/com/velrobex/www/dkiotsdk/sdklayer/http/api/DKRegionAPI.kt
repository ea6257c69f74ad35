/*
 * Declares the Retrofit endpoints for region management and weather lookup. Retrofit builds the
 * implementation, and each suspend call returns the raw Response, so callers must check its status
 * and read the JsonObject body themselves. Each call takes a header map whose entries become
 * request headers. Region operations post a typed body that the registered converter serializes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceToRegionRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateRegionRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.EditRegionInfoRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveDeviceFromRegionRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveRegionRequestData
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKRegionAPI {

    /**
     * The body is a plain string map, so it goes out as a flat JSON object holding only the keys
     * the caller puts in it.
     */
    @POST("GetAllRegion")
    suspend fun getAllRegion(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: HashMap<String, String>
    ): Response<JsonObject>

    @POST("CreateRegion")
    suspend fun createRegion(
            @HeaderMap header: HashMap<String, String>,
            @Body body: CreateRegionRequestData
    ): Response<JsonObject>

    @POST("RemoveRegion")
    suspend fun removeRegion(
            @HeaderMap header: HashMap<String, String>,
            @Body body: RemoveRegionRequestData
    ): Response<JsonObject>

    @POST("EditRegionInfo")
    suspend fun editRegionInfo(
            @HeaderMap header: HashMap<String, String>,
            @Body body: EditRegionInfoRequestData
    ): Response<JsonObject>

    @POST("AddDeviceToRegion")
    suspend fun addDeviceToRegion(
            @HeaderMap header: HashMap<String, String>,
            @Body body: AddDeviceToRegionRequestData
    ): Response<JsonObject>

    @POST("RemoveDeviceFromRegion")
    suspend fun removeDeviceFromRegion(
            @HeaderMap header: HashMap<String, String>,
            @Body body: RemoveDeviceFromRegionRequestData
    ): Response<JsonObject>

    /**
     * This is the only GET here, so it carries no body. With no leading slash, the path resolves
     * under the base URL's own path.
     */
    @GET("v2/region/weathers")
    suspend fun getWeathers(
            @HeaderMap header: HashMap<String, String>
    ): Response<JsonObject>
}

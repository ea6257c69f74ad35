/*
 * Declares path-based smart sleep calls, a GET to read and a POST to write, keyed by a thing name
 * inserted into the URL.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

internal interface DKSmartSleepV2API {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/v2/thing/{thing_name}/smart_sleep")
    suspend fun getSmartSleep(
            @Path("thing_name") thingName: String,
            @HeaderMap header: HashMap<String, String>,
    ): Response<JsonObject>

    @POST("/v2/thing/{thing_name}/smart_sleep")
    suspend fun postSmartSleep(
            @Path("thing_name") thingName: String,
            @HeaderMap header: HashMap<String, String>,
            @Body body: Any
    ): Response<JsonObject>
}

/*
 * Maps the automation service's create, list, delete and update calls, in plain and ESG forms,
 * onto suspending Retrofit POSTs. The bodies are prebuilt OkHttp RequestBody objects, so Retrofit
 * sends their bytes and content type unchanged without running a converter. The caller must
 * therefore encode the JSON itself.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.google.gson.JsonObject

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal  interface DKAutomationAPI {

    /**
     * Returns the Response even on HTTP error codes, so check isSuccessful before reading body(),
     * which is null on failure.
     */
    @POST("CreateAutomation")
    suspend fun createAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    @POST("ListAutomation")
    suspend fun listAutomation(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("DeleteAutomation")
    suspend fun deleteAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    @POST("UpdateAutomation")
    suspend fun updateAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    @POST("CreateESGAutomation")
    suspend fun createESGAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    /**
     * Unlike getAllESGAutomation below, this ESG list call sends headers only.
     */
    @POST("ListESGAutomation")
    suspend fun listESGAutomation(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("DeleteESGAutomation")
    suspend fun deleteESGAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    @POST("UpdateESGAutomation")
    suspend fun updateESGAutomation(@HeaderMap header: HashMap<String, String>,@Body requestBody: RequestBody): Response<JsonObject>

    @POST("GetAllESGAutomation")
    suspend fun getAllESGAutomation(@HeaderMap header: HashMap<String, String>, @Body requestBody: RequestBody): Response<JsonObject>


}

/*
 * Declares the single Control endpoint: a suspending POST whose ControlRequest body is serialized
 * by the Retrofit converter and whose JSON reply comes back wrapped in a Response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ControlRequest
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKControlAPI{
    @POST("Control")
    suspend fun control(@HeaderMap header: HashMap<String, String>,@Body requestBody: ControlRequest): Response<JsonObject>

}

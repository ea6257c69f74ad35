/*
 * Declares one suspending POST, GetAllOTA, that sends only headers and returns the raw JSON reply.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKOTAAPI {

    @POST("GetAllOTA")
    suspend fun getAllOTA(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

}

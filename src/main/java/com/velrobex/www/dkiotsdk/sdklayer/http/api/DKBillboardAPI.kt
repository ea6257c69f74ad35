/*
 * Defines one suspending POST that sends the headers and a GetBillboardRequestData body, which the
 * Retrofit converter serializes, and returns the JSON reply.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetBillboardRequestData
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKBillboardAPI {

    @POST("GetBillboards")
    suspend fun getBillboards(@HeaderMap header: HashMap<String, String>, @Body requestBody: GetBillboardRequestData) :Response<JsonObject>
}

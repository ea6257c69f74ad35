/*
 * Declares one suspending POST to GetHistoryEventByUserWithQuantity. Its criteria travel in the
 * serialized request body, and the reply comes back as raw JSON inside a Response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetHistoryEventByUserWithQuantityRequestData
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKHistoryAPI {

    @POST("GetHistoryEventByUserWithQuantity")
    suspend fun getHistoryEventByUserWithQuantity(@HeaderMap header: HashMap<String, String>, @Body requestBody: GetHistoryEventByUserWithQuantityRequestData): Response<JsonObject>
}

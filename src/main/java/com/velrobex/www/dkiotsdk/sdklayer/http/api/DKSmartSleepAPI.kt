/*
 * Declares the Retrofit calls that read and write a smart sleep mode, using suspend POSTs that
 * return the raw Response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetSmartSleepModeRequest
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKSmartSleepAPI {

    @POST("GetSmartSleepMode")
    suspend fun getSmartSleepMode(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: GetSmartSleepModeRequest
    ): Response<JsonObject>

    /**
     * Writing is also a POST despite the Put name, and the logic-layer DKAWSSmartSleep object is
     * serialized directly as the body.
     */
    @POST("PutSmartSleepMode")
    suspend fun putSmartSleepMode(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: DKAWSSmartSleep
    ): Response<JsonObject>
}

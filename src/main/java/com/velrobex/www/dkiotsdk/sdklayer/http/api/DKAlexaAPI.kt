/*
 * Declares the Retrofit calls for linking an Alexa account, unlinking it and fetching its login
 * URL. Each call is a suspending POST whose path is appended to the client's base URL, and each
 * returns the raw JSON object wrapped in a Response.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AlexaAccountLinkingRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AlexaAccountUnLinkingRequestData
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKAlexaAPI {

    @POST("AlexaAccountLinking")
    suspend fun bindAlexaLoginUrl(@HeaderMap header: HashMap<String, String>, @Body data: AlexaAccountLinkingRequestData): Response<JsonObject>

    @POST("AlexaAccountUnlinking")
    suspend fun unbindAlexaLoginUrl(@HeaderMap header: HashMap<String, String>, @Body data: AlexaAccountUnLinkingRequestData): Response<JsonObject>

    /**
     * Takes no body, so only the header map goes out with this POST.
     */
    @POST("GetAlexaLoginUrl")
    suspend fun getAlexaLoginUrl(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

}

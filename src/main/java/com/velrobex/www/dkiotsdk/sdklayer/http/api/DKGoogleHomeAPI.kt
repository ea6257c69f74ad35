/*
 * Declares one suspending POST that unlinks Google Home, sends only the header map and returns the
 * JSON reply.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKGoogleHomeAPI {

    @POST("GoogleHomeUnlinking")
    suspend fun unlinkGoogleHome(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

}

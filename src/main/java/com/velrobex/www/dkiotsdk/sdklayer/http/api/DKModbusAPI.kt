/*
 * Declares the suspending POSTs for a peripheral's energy usage and for listing Modbus config
 * table details and IDs; only the energy-usage call sends a body.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetPeripheralEnergyUsageRequest
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKModbusAPI {

    /**
     * The header type is written out in full as java.util.HashMap, which is the same class the
     * other files import.
     */
    @POST("GetPeripheralEnergyUsage")
    suspend fun getPeripheralEnergyUsage( @HeaderMap header: java.util.HashMap<String, String>,@Body requestBody: GetPeripheralEnergyUsageRequest): Response<JsonObject>

    @POST("ListModbusConfigTableDetails")
    suspend fun listModbusConfigTableDetails(  @HeaderMap header: java.util.HashMap<String, String>):Response<JsonObject>

    @POST("ListModbusConfigTableID")
    suspend fun listModbusConfigTableID (  @HeaderMap header: java.util.HashMap<String, String>): Response<JsonObject>
}

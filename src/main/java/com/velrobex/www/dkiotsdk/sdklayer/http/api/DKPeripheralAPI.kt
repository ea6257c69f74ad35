/*
 * Binds the room, peripheral and peripheral-group-name update calls, plus a headers-only listing
 * of devices with their peripherals, to suspending Retrofit POSTs. The update bodies are typed
 * objects that the converter serializes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceWithPeripheralGroupName
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdatePeripheralRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateRoomRequestData
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKPeripheralAPI {

    @POST("UpdateRoom")
    suspend fun updateRoom(@HeaderMap header: HashMap<String, String>,@Body requestBody: UpdateRoomRequestData): Response<JsonObject>

    @POST("UpdatePeripheral")
    suspend fun updatePeripheral(@HeaderMap header: HashMap<String, String>,@Body requestBody: UpdatePeripheralRequestData): Response<JsonObject>

    /**
     * The body type is UpdateDeviceWithPeripheralGroupName, which does not follow the RequestData
     * naming of its neighbours.
     */
    @POST("UpdatePeripheralGroupName")
    suspend fun updatePeripheralGroupName(@HeaderMap header: HashMap<String, String>,@Body requestBody: UpdateDeviceWithPeripheralGroupName): Response<JsonObject>

    /**
     * Sends headers only, so check isSuccessful before reading body().
     */
    @POST("GetAllDeviceWithPeripheral")
    suspend fun getAllDeviceWithPeripheral(@HeaderMap header: HashMap<String, String>): Response<JsonObject>


}

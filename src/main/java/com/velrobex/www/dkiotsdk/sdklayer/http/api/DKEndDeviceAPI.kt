/*
 * Gathers the calls that register a peripheral under a device. All twelve methods POST to the same
 * AddPeripheralAdvanceInfo path and differ only in the request type passed as the body, so that
 * type alone decides which JSON fields the server receives. The names addDryContact and
 * addTwoChannelSwitchWithMeter are overloaded, and Kotlin picks the overload at compile time from
 * the argument's static type.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddCHMeterDIMRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsParentMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddClampOnMeterWithoutVoltageParamsVoltageRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddDryContactWithIndexNameRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddEndDeviceRequestData
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightHouseRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddLightSwitchRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddOneChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterRequest
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.data.AddTwoChannelSwitchWithMeterWithIndexNameRequest
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Public rather than internal, so code outside the module can call these endpoints directly.
 */
interface DKEndDeviceAPI {
    //addEndDevice
    @POST("AddPeripheralAdvanceInfo")
    suspend fun addPeripheralAdvanceInfo(@HeaderMap header: HashMap<String, String>,@Body requestBody: AddEndDeviceRequestData): Response<JsonObject>

    /**
     * Shares its path with every other method here, and only the
     * AddClampOnMeterWithoutVoltageParamsVoltageRequest body sets this call apart, so renaming a
     * field in that class changes what the server receives.
     */
    @POST("AddPeripheralAdvanceInfo")
    suspend fun addClampOnMeterWithoutVoltageParamsVoltage(@HeaderMap header: HashMap<String, String>,@Body addClampOnMeterWithoutVoltageParamsVoltageRequest : AddClampOnMeterWithoutVoltageParamsVoltageRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addClampOnMeterWithoutVoltageParamsParentMeter(@HeaderMap header: HashMap<String, String>,@Body addClampOnMeterWithoutVoltageParamsParentMeterRequest : AddClampOnMeterWithoutVoltageParamsParentMeterRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addClampOnMeter(@HeaderMap header: HashMap<String, String>,@Body addClampOnMeterRequest : AddClampOnMeterRequest): Response<JsonObject>

    /**
     * Overloaded with the next method: an AddDryContactRequest argument selects this one and an
     * AddDryContactWithIndexNameRequest selects the other, and both go to the same path.
     */
    @POST("AddPeripheralAdvanceInfo")
    suspend fun addDryContact(@HeaderMap header: HashMap<String, String>,@Body addDryContactRequest : AddDryContactRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addDryContact(@HeaderMap header: HashMap<String, String>,@Body addDryContactRequest : AddDryContactWithIndexNameRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addCHMeterDIM(@HeaderMap header: HashMap<String, String>,@Body addCHMeterDIMRequest : AddCHMeterDIMRequest): Response<JsonObject>

    /**
     * Forms an overload pair like addDryContact: the plain request type picks this method, the
     * WithIndexName type picks the next, and the JSON body follows whichever type is chosen.
     */
    @POST("AddPeripheralAdvanceInfo")
    suspend fun addTwoChannelSwitchWithMeter(@HeaderMap header: HashMap<String, String>,@Body addTwoChannelSwitchWithMeterRequest : AddTwoChannelSwitchWithMeterRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addTwoChannelSwitchWithMeter(@HeaderMap header: HashMap<String, String>,@Body addTwoChannelSwitchWithMeterRequest : AddTwoChannelSwitchWithMeterWithIndexNameRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addOneChannelSwitchWithMeter(@HeaderMap header: HashMap<String, String>,@Body addOneChannelSwitchWithMeterRequest : AddOneChannelSwitchWithMeterRequest): Response<JsonObject>

    @POST("AddPeripheralAdvanceInfo")
    suspend fun addLightHouse(@HeaderMap header: HashMap<String, String>,@Body addLightHouseRequest : AddLightHouseRequest): Response<JsonObject>

    /**
     * A failed HTTP status returns a Response with a null body() rather than throwing, so callers
     * must check isSuccessful.
     */
    @POST("AddPeripheralAdvanceInfo")
    suspend fun addLightSwitch(@HeaderMap header: HashMap<String, String>,@Body addLightSwitchRequest : AddLightSwitchRequest): Response<JsonObject>

}

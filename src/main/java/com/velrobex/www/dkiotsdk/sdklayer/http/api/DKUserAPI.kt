/*
 * Declares the Retrofit endpoints for the account lifecycle, password recovery, mobile device
 * settings and sub-user management. Each is a suspend POST that returns the raw Response with a
 * JsonObject body, so the caller checks the status and reads the fields. Calls without a @Body
 * depend on the header map alone, which Retrofit sends as request headers, and Retrofit posts an
 * empty body for them.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.api

import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ConfirmSubUserQrCodeModeRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ForgotPasswordRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.MobileDeviceSettingRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveSubUserRequestData
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface DKUserAPI {

    @POST("GetAccountInformation")
    suspend fun getAccountInformation(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("DeleteUser")
    suspend fun deleteUser(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("InitializeUser")
    suspend fun initializeUser(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    @POST("ForgotPassword")
    suspend fun forgotPassword(@HeaderMap header: HashMap<String, String>,
                               @Body requestBody: ForgotPasswordRequestData): Response<JsonObject>

    @POST("MobileDeviceSetting")
    suspend fun mobileDeviceSetting(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: MobileDeviceSettingRequestData
    ): Response<JsonObject>

    @POST("ListSubUser")
    suspend fun listSubUser(@HeaderMap header: HashMap<String, String>): Response<JsonObject>

    /**
     * The body is a bare list of strings, serialized as a JSON array rather than a wrapping
     * object.
     */
    @POST("AddSubUser")
    suspend fun addSubUser(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: ArrayList<String>
    ): Response<JsonObject>

    @POST("RemoveSubUser")
    suspend fun removeSubUser(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: RemoveSubUserRequestData
    ): Response<JsonObject>

    /**
     * This method is named leaveSubUserGroup but posts to RemoveSubUserBySubUser. Its body is a
     * flat string map whose keys the caller supplies.
     */
    @POST("RemoveSubUserBySubUser")
    suspend fun leaveSubUserGroup(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: HashMap<String, String>
    ): Response<JsonObject>

    @POST("AddSubUserQrCodeMode")
    suspend fun addSubUserQrCodeMode(
            @HeaderMap header: HashMap<String, String>
    ): Response<JsonObject>

    @POST("ConfirmSubUserQrCodeMode")
    suspend fun confirmSubUserQrCodeMode(
            @HeaderMap header: HashMap<String, String>,
            @Body requestBody: ConfirmSubUserQrCodeModeRequestData
    ): Response<JsonObject>
}

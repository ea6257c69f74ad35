/*
 * Packages app and device details into a request body that Gson writes under capitalized JSON
 * keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string, so Gson sends an empty value for an omitted argument
 * instead of leaving the key out.
 */
data class MobileDeviceSettingRequestData(
        @SerializedName("AppVersion")
        var appVersion: String? = "",

        @SerializedName("DeviceModel")
        var deviceModel: String? = "",

        @SerializedName("DeviceToken")
        var deviceToken: String? = "",

        @SerializedName("DeviceType")
        var deviceType: String? = "",

        @SerializedName("Status")
        var status: String? = "")

/*
 * Gson reply model pairing device details under results with a status code and error.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class AddDeviceResponse(
    @field:SerializedName("results") val results: Results? = Results(),
    @field:SerializedName("status") val status: Status? = Status()
) {
    /**
     * Each device field defaults to an empty string; the JSON key OTP fills the property oTP.
     */
    data class Results(
        @field:SerializedName("CustomDeviceName") val customDeviceName: String? = "",
        @field:SerializedName("DeviceType") val deviceType: String? = "",
        @field:SerializedName("FirmwareId") val firmwareId: String? = "",
        @field:SerializedName("OTP") val oTP: String? = "",
        @field:SerializedName("ThingName") val thingName: String? = ""
    )

    /**
     * Has the same fields as AddAutomationResponse.Status but is a distinct type, so one cannot be
     * passed as the other.
     */
    data class Status(
        @field:SerializedName("code") val code: Int? = 0,
        @field:SerializedName("error") val error: String? = ""
    )
}

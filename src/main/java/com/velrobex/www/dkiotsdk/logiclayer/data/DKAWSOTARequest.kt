/*
 * Describes an OTA request that Gson maps to and from capitalized JSON keys, with nullable
 * firmware and timing fields.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

data class DKAWSOTARequest(
        @SerializedName("ExpireTime" ) var expireTime : Long? = null,
        @SerializedName("Timestamp" ) var timestamp : Long? = null,
        @SerializedName("FirmwareCode" ) var firmwareCode : Int? = null,
        @SerializedName("FirmwareId" ) var firmwareId : Int? = null,
        @SerializedName("FirmwareVersion" ) var firmwareVersion : String? = null,
        @SerializedName("Ota" ) var ota :String? = null,
        @SerializedName("TaskID") var taskID: Int = 0)

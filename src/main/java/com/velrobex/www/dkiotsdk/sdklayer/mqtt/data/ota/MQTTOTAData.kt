/*
 * Holds the fields of an OTA message under the PascalCase JSON keys given by SerializedName, such
 * as the firmware identity, progress, error and timestamps.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.ota

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a message that leaves out any key still parses;
 * callers must check each value before use.
 */
data class MQTTOTAData (
    @SerializedName("Error")
    val error: Int? = null,
    @SerializedName("ExpireTime")
    val expireTime: Int? = null,
    @SerializedName("FirmwareCode")
    val firmwareCode: Int? = null,
    @SerializedName("FirmwareId")
    val firmwareId: String? = null,
    @SerializedName("FirmwareVersion")
    val firmwareVersion: String? = null,
    @SerializedName("Ota")
    val ota: String? = null,
    @SerializedName("Progress")
    val progress: Int? = null,
    @SerializedName("RequestTimestamp")
    val requestTimestamp: Int? = null,
    @SerializedName("Timestamp")
    val timestamp: Int? = null
)

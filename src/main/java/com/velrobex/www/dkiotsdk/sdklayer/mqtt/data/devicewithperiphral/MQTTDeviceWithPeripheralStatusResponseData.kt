/*
 * Gson-mapped status reply with a nullable error code defaulting to 0 and a Long timestamp
 * defaulting to 0.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralStatusResponseData(
    @SerializedName("Error")
    val error: Int? = 0,

    @SerializedName("Timestamp")
    val timestamp: Long = 0L
)

/*
 * Registration reply reduced to a single JSON Error code, which defaults to zero when the key is
 * absent.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralRegistrationResponseData(
        @SerializedName("Error") val error: Int? = 0
)

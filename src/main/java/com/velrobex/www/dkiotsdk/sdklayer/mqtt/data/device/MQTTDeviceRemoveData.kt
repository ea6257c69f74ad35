package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device

import com.google.gson.annotations.SerializedName

/**
 * Data class for device remove
 * @property thingName Device ThingName
 */
data class MQTTDeviceRemoveData(
        @SerializedName("ThingName") var thingName: String? = ""
)

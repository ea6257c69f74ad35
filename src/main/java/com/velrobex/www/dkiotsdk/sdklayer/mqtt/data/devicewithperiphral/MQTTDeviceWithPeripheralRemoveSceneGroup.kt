/*
 * Gson-mapped payload naming a scene group by its SceneGroupID, paired with a thing name.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralRemoveSceneGroup(
        @SerializedName("SceneGroupID") val sceneGroupID: String? = "",
        @SerializedName("ThingName") val thingName: String? = ""
)

/*
 * Gson-mapped holder of room, scene and thing identifiers; each field is nullable and defaults to
 * an empty string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralSceneRemoveData(
    @SerializedName("RoomID")
    val roomID: String? = "",
    @SerializedName("SceneID")
    val sceneID:String? = "",
    @SerializedName("ThingName")
    val thingName: String? = ""
)

/*
 * Pairs a SceneGroupID with a ThingName as Gson JSON keys; both strings are nullable.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scenegroup

import com.google.gson.annotations.SerializedName

data class MQTTSceneGroupRemove (
    @SerializedName("SceneGroupID") var sceneGroupID: String? = "",
    @SerializedName("ThingName") var thingName: String? = ""
)

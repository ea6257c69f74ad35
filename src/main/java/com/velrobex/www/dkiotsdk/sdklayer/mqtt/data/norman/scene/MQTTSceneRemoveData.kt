/*
 * Holds just the room, scene and thing identifiers, under the same JSON keys as the add record,
 * each defaulting to an empty string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scene

import com.google.gson.annotations.SerializedName

data class MQTTSceneRemoveData(@SerializedName("RoomID")
                              var roomID: String?="",
                            @SerializedName("SceneID")
                              var sceneID: String?="",
                            @SerializedName("ThingName")
                              var thingName: String?="")

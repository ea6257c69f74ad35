/*
 * Holds the Gson-serialized body identifying a scene and its room for deletion, under PascalCase
 * JSON keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to an empty string or zero.
 */
data class MDNSDeleteSceneRequest(
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("SceneID")
    var sceneID: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0
)

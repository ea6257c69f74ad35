/*
 * Holds the Gson-serialized body naming a scene group to delete, using PascalCase JSON keys from
 * the annotations.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to an empty string or zero.
 */
data class MDNSDeleteSceneGroupRequest(
    @SerializedName("SceneGroupID")
    var sceneGroupID: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0
)

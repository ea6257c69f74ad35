/*
 * Holds the AddScene body, mapping each property to its @SerializedName key. With Gson's default
 * settings, a property set to null is left out of the JSON, while an untouched one sends its
 * default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

data class MDNSAddSceneRequest(
    @SerializedName("Color")
    var color: String? = "",
    @SerializedName("Icon")
    var icon: String? = "",
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("SceneID")
    var sceneID: String? = "",
    @SerializedName("SceneName")
    var sceneName: String? = "",
    @SerializedName("Sorting")
    var sorting: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0,
)

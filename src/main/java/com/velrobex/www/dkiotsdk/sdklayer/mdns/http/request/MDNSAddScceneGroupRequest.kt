/*
 * Holds the AddSceneGroup body, writing each property under the PascalCase key in its
 * @SerializedName. The defaults make a no-argument instance send empty strings, zeros and an empty
 * SceneList instead of nulls.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

data class MDNSAddScceneGroupRequest(
    @SerializedName("Color")
    var color: String? = "",
    @SerializedName("Icon")
    var icon: String? = "",
    @SerializedName("SceneGroupName")
    var sceneGroupName: String? = "",
    @SerializedName("SceneList")
    var sceneList: List<Scene> = ArrayList(),
    @SerializedName("Sorting")
    var sorting: String? = "",
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0,
) {
    /**
     * Each entry becomes one object with RoomID and SceneID inside the SceneList array.
     */
    data class Scene(
        @SerializedName("RoomID")
        var roomID: String? = "",
        @SerializedName("SceneID")
        var sceneID: String? = "",
    )
}

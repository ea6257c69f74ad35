/*
 * Nested data classes model a JSON body for Gson, mapping camelCase properties to PascalCase keys;
 * a request holds scene groups, and each group holds scenes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; nullable
 * fields start at 0 or an empty string, not null.
 */
data class MDNSUpdateSceneGroupRequest(
    @SerializedName("SceneGroupList")
    var sceneGroupList: MutableList<SceneGroup> = mutableListOf(),
    @SerializedName("TaskID")
    var taskID: Long? = 0,
    @SerializedName("ThingName")
    var thingName: String? = "",
    @SerializedName("Timestamp")
    var timestamp: Long? = 0
) {
    /**
     * Sorting is held as a string, not a number.
     */
    data class SceneGroup(
        @SerializedName("Color")
        var color: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("SceneGroupID")
        var sceneGroupID: String? = "",
        @SerializedName("SceneGroupName")
        var sceneGroupName: String? = "",
        @SerializedName("SceneList")
        var sceneList: MutableList<Scene> = mutableListOf(),
        @SerializedName("Sorting")
        var sorting: String? = ""
    ) {
        /**
         * A scene is referenced only by its room and scene IDs.
         */
        data class Scene(
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("SceneID")
            var sceneID: String? = ""
        )
    }
}

/*
 * Maps a ThingName and a list of scene groups to JSON via Gson keys; ThingName appears once at the
 * top level rather than inside each group.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scenegroup

import com.google.gson.annotations.SerializedName

data class MQTTSceneGroupUpdateData (
    @SerializedName("SceneGroupList") var sceneGroupList: List<SceneGroup> = arrayListOf(),
    @SerializedName("ThingName") var thingName: String? = ""
) {
    data class SceneGroup(
        @SerializedName("SceneGroupID") var sceneGroupID: String? = "",
        @SerializedName("Icon") var icon: String? = "",
        @SerializedName("SceneGroupName") var sceneGroupName: String? = "",
        @SerializedName("SceneList") var sceneList: List<Scene> = arrayListOf(),
        @SerializedName("Sorting") var sorting: String? = ""
    ) {
        /**
         * Each scene in a group is identified by RoomID and SceneID; its list defaults to empty.
         */
        data class Scene (
            @SerializedName("RoomID") var roomID: String? = "",
            @SerializedName("SceneID") var sceneID: String? = ""
        )
    }
}

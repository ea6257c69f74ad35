/*
 * Maps one scene group to JSON through Gson's SerializedName keys: its ID, icon, name, sorting
 * value and ThingName, plus the scenes it holds.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scenegroup

import com.google.gson.annotations.SerializedName

data class MQTTSceneGroupAddData (
    @SerializedName("SceneGroupID") var sceneGroupID: String? = "",
    @SerializedName("Icon") var icon: String? = "",
    @SerializedName("SceneGroupName") var sceneGroupName: String? = "",
    @SerializedName("SceneList") var sceneList: List<Scene> = arrayListOf(),
    @SerializedName("Sorting") var sorting: String? = "",
    @SerializedName("ThingName") var thingName: String? = ""
) {
    /**
     * Each listed scene is identified by its RoomID and SceneID pair.
     */
    data class Scene(
        @SerializedName("RoomID") var roomID: String? = "",
        @SerializedName("SceneID") var sceneID: String? = ""
    )
}
